/*
 * Implements FupApi by delegating to FupService, with each call in one transaction that rolls back
 * on any Throwable. It pairs a campaign with its steps, or a step with its campaign, in the
 * returned data objects.
 */
package com.pm.mcfup.service;

import com.pm.mcfup.api.FupApi;
import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;
import com.pm.mcfup.dto.CampaignData;
import com.pm.mcfup.dto.StepData;

import java.util.List;

import javax.inject.Inject;

import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = { Throwable.class })
public class FupApiImpl implements FupApi {

    @Inject
    private FupService service;

    @Override
    public List<Campaign> listCampaigns(Long userId, int pageSize, int start) {
        // start is the zero-based page number; only the page's content is returned, without totals.
        return service.listCampaigns(new PageRequest(start, pageSize)).getContent();
    }

    @Override
    public CampaignData findCampaign(long campaignId) {
        // The campaign and its steps are read separately, but inside the same transaction.
        return new CampaignData(service.findCampaign(campaignId),
                        service.listCampaignSteps(campaignId));
    }

    @Override
    public StepData getCampaignStep(long stepId) {
        // findStep returns null for an unknown id, so the next line then throws
        // NullPointerException and the transaction rolls back.
        CampaignStep step = service.findStep(stepId);
        return new StepData(step, service.findCampaign(step.getCampaignId()));
    }
}
