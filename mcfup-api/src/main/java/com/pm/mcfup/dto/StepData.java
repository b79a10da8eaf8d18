/*
 * Extends the step summary with the body text and the owning campaign's name and id, so one full
 * campaign step can be passed as serializable data.
 */
package com.pm.mcfup.dto;

import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;

import java.io.Serializable;

public class StepData extends StepShortData  implements Serializable{
    private String campaignName;
    private Long campaignId;
    private String body;

    public StepData() {
    }

    /**
     * Id, subject and delay go to the parent constructor, which must run first; only the other
     * three fields are kept here.
     */
    public StepData(Long id, String subject, int delay, String campaignName, Long campaignId, String body) {
        super(id, subject, delay);
        this.campaignName = campaignName;
        this.campaignId = campaignId;
        this.body = body;
    }

    /**
     * Reads the step's own fields plus the campaign's name and id; the campaign object itself is
     * not stored, only those two values.
     */
    public StepData(CampaignStep step, Campaign campaign) {
        this(step.getId(), step.getSubject(), step.getDelay(), campaign.getName(), campaign.getId(), step.getBody());
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
