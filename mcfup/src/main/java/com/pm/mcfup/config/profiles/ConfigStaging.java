/*
 * Active only under the staging profile; loads base.properties, then staging.properties, and a key
 * in the later file overrides base.
 */
package com.pm.mcfup.config.profiles;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.PropertySource;

@Profile("staging")
@PropertySource({
    "classpath:META-INF/base.properties",
    "classpath:META-INF/staging.properties"
})
@Configuration
public class ConfigStaging {
}
