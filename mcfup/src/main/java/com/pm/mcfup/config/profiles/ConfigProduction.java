/*
 * Active only under the production profile; loads base.properties, then production.properties, and
 * a key in the later file overrides base.
 */
package com.pm.mcfup.config.profiles;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.PropertySource;

@Profile("production")
@PropertySource({
    "classpath:META-INF/base.properties",
    "classpath:META-INF/production.properties"
})
@Configuration
public class ConfigProduction {
}
