/*
 * Carries a campaign's id, name, step summaries, size cap and two flags as a serializable bean
 * with getters and setters. Besides the no-argument and field-by-field constructors, one builds
 * the object straight from a domain Campaign and its steps, turning each CampaignStep into a
 * StepShortData tied to that campaign.
 */
package com.pm.mcfup.dto;

import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

public class CampaignData implements Serializable{
    private String name;
    private Long id;
    /**
     * Stored and returned by reference, so later changes to the passed-in list show through the
     * getter.
     */
    private List<StepShortData> steps;
    private Integer maxSize;
    private boolean testing;
    private boolean enableAutoSend;

    public CampaignData(){}

    public CampaignData(Long id, String name, List<StepShortData> steps, Integer maxSize, boolean testing, boolean enableAutoSend) {
        this.name = name;
        this.id = id;
        this.steps = steps;
        this.maxSize = maxSize;
        this.testing = testing;
        this.enableAutoSend = enableAutoSend;
    }

    /**
     * Maps the steps in list order, so an empty list gives empty steps; a null campaign or step
     * list throws NullPointerException before any field is set.
     */
    public CampaignData(Campaign campaign, List<CampaignStep> campaignSteps) {
        this(campaign.getId(), campaign.getName(),
                campaignSteps.stream().map(step -> new StepShortData(step, campaign))
                        .collect(Collectors.toList()), campaign.getMaxSize(), campaign.isTesting(), campaign.isEnableAutoSend());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<StepShortData> getSteps() {
        return steps;
    }

    public void setSteps(List<StepShortData> steps) {
        this.steps = steps;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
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
}
