/*
 * Serves the JSON endpoints behind the campaign pages. Reads and saves go to FupService, and
 * preview mail goes to MailService. Form objects are bound from request parameters, and the post
 * handlers return the id of the saved entity.
 */
package com.pm.mcfup.frontend;

import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;
import com.pm.mcfup.dto.CampaignData;
import com.pm.mcfup.dto.StepData;
import com.pm.mcfup.frontend.dto.CampaignForm;
import com.pm.mcfup.frontend.dto.StepForm;
import com.pm.mcfup.service.FupService;
import com.pm.mcfup.service.MailService;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class FupAjaxController {

    private final FupService fupService;
    private final MailService mailService;

    public FupAjaxController(FupService fupService, MailService mailService) {
        this.fupService = fupService;
        this.mailService = mailService;
    }

    @GetMapping("/listCampaigns")
    public Page<Campaign> listCampaigns(Pageable pageable) {
        return fupService.listCampaigns(pageable);
    }

    @GetMapping("/campaign/{id}")
    public CampaignData getCampaign(@PathVariable("id") Long campaignId) {
        // Combines the campaign with its step list in one response, at the cost of two service
        // calls.
        return new CampaignData(
            fupService.findCampaign(campaignId),
            fupService.listCampaignSteps(campaignId)
        );

    }

    @PostMapping("/campaign/{id}")
    public Long postCampaign(
        @PathVariable("id") Long campaignId,
        CampaignForm campaignForm
    ) {
        // Returns only the id of the campaign that FupService.saveCampaign saved.
        return fupService.saveCampaign(
            campaignId,
            campaignForm.getName(),
            campaignForm.isTestingMode(),
            campaignForm.isEnableAutoSend(),
            campaignForm.getMaxSize()
        ).getId();
    }

    @GetMapping("/campaign/{campaignId}/step/{id}")
    public StepData getStep(@PathVariable("campaignId") Long campaignId, @PathVariable("id") Long stepId) {
        CampaignStep step = fupService.findStep(stepId);
        // Objects.equals also covers null ids. For example, URL campaign 5 with a step of campaign
        // 7 throws, which stops a step being read through another campaign's path.
        if (!Objects.equals(campaignId, step.getCampaignId())) {
            // campaign id from URL differs from the campaign id of the step
            throw new IllegalArgumentException();
        }
        // The campaign is looked up by the step's own campaign id, which equals the URL id once
        // the check has passed.
        return new StepData(
            step,
            fupService.findCampaign(step.getCampaignId())
        );
    }

    @PostMapping("/campaign/{campaignId}/step/{id}")
    public Long postStep(
        @PathVariable("campaignId") Long campaignId,
        @PathVariable("id") Long stepId,
        StepForm stepForm
    ) {
        return fupService.saveStep(
            stepId,
            campaignId,
            stepForm.getDelay(),
            stepForm.getSubject(),
            stepForm.getBody()
        ).getId();
    }

    @PostMapping("/step/{id}")
    @ResponseBody
    public Map sendEmail(@PathVariable("id") Long stepId, String email) {
        // This lookup sits outside the try block, so its failure propagates instead of becoming
        // the fail map.
        CampaignStep step = fupService.findStep(stepId);
        try {
            return mailService.sendPreview(step, email);
        } catch (Exception e) {
            // Any exception from sendPreview becomes the map {text: fail}, so the client gets a
            // normal response rather than an error status.
            return Collections.singletonMap("text", "fail");
        }
    }

}
