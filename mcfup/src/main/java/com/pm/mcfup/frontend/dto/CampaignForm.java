/*
 * Mutable, serializable holder for a campaign's name, testing flag, auto-send flag and size limit,
 * read and written through plain getters and setters; these are the same four values that
 * FupService.saveCampaign takes.
 */
package com.pm.mcfup.frontend.dto;

import java.io.Serializable;

public class CampaignForm implements Serializable {
    private String name;
    private boolean testingMode;
    private boolean enableAutoSend;
    /**
     * Boxed, so it can stay null when no limit is given, while the two flags default to false.
     */
    private Integer maxSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTestingMode() {
        return testingMode;
    }

    public void setTestingMode(boolean testingMode) {
        this.testingMode = testingMode;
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
