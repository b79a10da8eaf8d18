/*
 * Binds settings from Spring property placeholders into fields at startup and returns each through
 * an accessor of the same name. Only thisHost reads the Environment on each call, so a THISHOST
 * property can override the configured value. FupPageController lists these accessors by
 * reflection, so their names and their lack of parameters matter.
 */
package com.pm.mcfup.config;

import java.util.Optional;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class AppConfig {

    @Inject private Environment environment;

    @Value("${debug}")
    private boolean debug;
    
    @Value("${dbDriver}")
    private String dbDriver;
    
    @Value("${dbUrl}")
    private String dbUrl;
    
    @Value("${dbUser}")
    private String dbUser;

    @Value("${dbPwd}")
    private String dbPwd;
    
    @Value("${thisHost}")
    private String thisHost;
    
    @Value("${version}")
    private String version;

    @Value("${email.sender.host}")
    private String emailSenderHost;

    @Value("${email.sender.username}")
    private String emailSenderUsername;

    @Value("${ui.username}")
    private String uiUserName;

    @Value("${ui.password}")
    private String uiPassword;

    public boolean debug(){
        return debug;
    }

    public String dbDriver() {
        return dbDriver;
    }

    public String dbUrl() {
        return dbUrl;
    }

    public String dbUser() {
        return dbUser;
    }

    /**
     * FupPageController.ok matches this method name to keep the value out of its listing, so
     * renaming it would expose the value there.
     */
    public String dbPwd() {
        return dbPwd;
    }

    /**
     * A THISHOST property from the Environment wins when present; for example, with THISHOST
     * unset, the thisHost placeholder value is returned.
     */
    public String thisHost() {
        return Optional.ofNullable(environment.getProperty("THISHOST"))
            .orElse(thisHost)
        ;
    }

    public String version() {
        return version;
    }

    public String emailSenderHost() {
        return emailSenderHost;
    }

    public String emailSenderUsername() {
        return emailSenderUsername;
    }

    public String uiUserName() {
        return this.uiUserName;
    }

    public String uiPassword() {
        return this.uiPassword;
    }
}
