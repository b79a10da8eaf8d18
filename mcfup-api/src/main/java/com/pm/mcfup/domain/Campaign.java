/*
 * JPA entity for one campaign, which the application also returns as JSON and over the message
 * bus. The id is null until the first persist assigns it; maxSize is a nullable Integer, while the
 * two flags are primitives that are false unless set.
 */
package com.pm.mcfup.domain;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Campaign implements Serializable {
    @Id
    @GeneratedValue
    private Long id;
    private String name;
    private boolean testing;
    private boolean enableAutoSend;
    /**
     * May be null, as for a campaign saved without a size; the bus test saves 3 and reads 3 back.
     */
    private Integer maxSize;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTesting() {
        return testing;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public boolean isEnableAutoSend() {
        return enableAutoSend;
    }

    public void setEnableAutoSend(boolean enableAutoSend) {
        this.enableAutoSend = enableAutoSend;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }
}
