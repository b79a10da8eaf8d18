/*
 * Declares a contract for reading campaigns (a paged list, one campaign with its steps, one step's
 * data) plus the queue and exchange names it shares.
 */
package com.pm.mcfup.api;

import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.dto.CampaignData;
import com.pm.mcfup.dto.StepData;

import java.util.List;

public interface FupApi {
    String QUEUE_NAME = "pm.mcfup";
    String EXCHANGE_NAME = "pm.mcfup.exchange";

    List<Campaign> listCampaigns(Long userId, int pageSize, int start);

    CampaignData findCampaign(long campaignId);

    StepData getCampaignStep(long campaignStepId);

}
