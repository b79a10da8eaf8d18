package com.pm.mcfup.config;

import javax.inject.Inject;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

/**
 * The springSecurityFilterChain: one user from the settings, signing in at /signin; the health
 * checks and the sign-in page are open, everything else needs a signed-in user.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    @Inject private AppConfig config;

    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        auth.inMemoryAuthentication()
            .withUser(config.uiUserName()).password(config.uiPassword()).roles("USER");
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        http.authorizeRequests()
                .antMatchers("/signin", "/ok", "/okfull").permitAll()
                .anyRequest().authenticated()
            .and().formLogin()
                .loginPage("/signin")
                .defaultSuccessUrl("/home");
    }
}
