/*
 * JPA entity for one timed e-mail of a campaign. It points to its campaign only through the plain
 * campaignId value, with no JPA relation, so loading a step never loads its campaign and the
 * mapping does not tie the two together. The web tests expect a step that is read or saved under a
 * campaign it does not belong to to fail.
 */
package com.pm.mcfup.domain;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class CampaignStep implements Serializable {
    @Id
    @GeneratedValue
    private Long id;
    /**
     * Id of the owning Campaign, kept as a plain value that this mapping does not check against
     * the campaign table.
     */
    private Long campaignId;
    /**
     * A campaign's step list is ordered by this value, ascending, as both tests check; a
     * primitive, so it is 0 when never set.
     */
    private int delay;
    private String subject;
    /**
     * The HTML body of the e-mail, loaded lazily.
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(columnDefinition = "text")
    private String body;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
