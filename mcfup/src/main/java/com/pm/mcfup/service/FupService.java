/*
 * Wraps the campaign and step repositories with read and save operations. Both save methods create
 * a new entity when the id is null or 0, and otherwise load the existing one and overwrite all its
 * fields. A step belongs to one campaign, and an update must name the campaign it already has.
 */
package com.pm.mcfup.service;

import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;
import com.pm.mcfup.repos.CampaignRepository;
import com.pm.mcfup.repos.CampaignStepRepository;

import java.util.List;
import java.util.Objects;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class FupService {

    private final CampaignRepository campaignRepository;
    private final CampaignStepRepository stepRepository;

    public FupService(CampaignRepository campaignRepository,
                    CampaignStepRepository stepRepository) {
        this.campaignRepository = campaignRepository;
        this.stepRepository = stepRepository;
    }

    public Page<Campaign> listCampaigns(Pageable pageable) {
        return campaignRepository.findAllByOrderByIdDesc(pageable);
    }

    public List<CampaignStep> listCampaignSteps(Long campaignId) {
        return stepRepository.findAllByCampaignIdOrderByDelayAsc(campaignId);
    }

    /**
     * Returns the step with its body already read, so callers can use it outside this call, or null
     * when there is no such step.
     */
    public CampaignStep findStep(Long stepId) {
        // findOne gives null when no step has this id.
        CampaignStep step = stepRepository.findOne(stepId);
        if (step != null) {
            Objects.isNull(step.getBody()); // touches the body so that it gets loaded
        }
        return step;
    }

    public Campaign findCampaign(Long campaignId) {
        return campaignRepository.findOne(campaignId);
    }


    public Campaign saveCampaign(Long id, String name, boolean testingMode, boolean enableAutoSend, Integer maxSize) {
        // An unknown non-zero id makes findOne return null, and the setter below then throws
        // NullPointerException.
        Campaign campaign = id == null || id == 0 ? new Campaign() : campaignRepository.findOne(id);
        campaign.setName(name);
        campaign.setTesting(testingMode);
        campaign.setEnableAutoSend(enableAutoSend);
        campaign.setMaxSize(maxSize);
        return campaignRepository.save(campaign);
    }

    public CampaignStep saveStep(Long stepId, Long campaignId, int delay, String subject, String body) {
        boolean newStep = stepId == null || stepId == 0;
        // An existing step is read through findStep, so its body is loaded before being
        // overwritten.
        CampaignStep step = newStep ? new CampaignStep() : findStep(stepId);
        // A new step takes the given campaign, but an existing step cannot move: a step of
        // campaign 5 saved with campaignId 7 throws IllegalArgumentException, while two nulls
        // count as equal.
        if (newStep) {
            step.setCampaignId(campaignId);
        } else if (!Objects.equals(campaignId, step.getCampaignId())) {
            throw new IllegalArgumentException();
        }
        step.setDelay(delay);
        step.setSubject(subject);
        step.setBody(body);
        return stepRepository.save(step);
    }

}
