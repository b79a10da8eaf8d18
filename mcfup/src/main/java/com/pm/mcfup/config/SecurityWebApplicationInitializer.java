package com.pm.mcfup.config;

import org.springframework.security.web.context.AbstractSecurityWebApplicationInitializer;

/**
 *
 * [ {@link AbstractSecurityWebApplicationInitializer}]
 *
 * Registers the springSecurityFilterChain Filter for every URL in your application.
 *
 */
public class SecurityWebApplicationInitializer extends AbstractSecurityWebApplicationInitializer {
}
