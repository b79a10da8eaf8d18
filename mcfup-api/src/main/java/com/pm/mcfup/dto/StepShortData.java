/*
 * Body-less summary of a CampaignStep, the element type of a campaign's step list
 * (CampaignData.getSteps() in the bus test). The public no-argument constructor and the setters
 * let Jackson rebuild it from JSON.
 */
package com.pm.mcfup.dto;

import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;

import java.io.Serializable;

/**
 * The id, subject and delay of one step, as listed in its campaign.
 */
public class StepShortData implements Serializable {
    private Long id;
    private String subject;
    private int delay;

    public StepShortData() {
    }

    public StepShortData(Long id, String subject, int delay) {
        this.id = id;
        this.subject = subject;
        this.delay = delay;
    }

    public StepShortData(CampaignStep step, Campaign campaign) {
        this(step.getId(), step.getSubject(), step.getDelay());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
