/*
 * Integration test that writes campaigns and steps with FupService directly and reads them back
 * through a FupApi client over RabbitMQ. It starts the application's own WebConfig context under
 * the staging profile, so the database and broker named in those settings must be reachable. The
 * checks cover the order of a campaign page, the delay order of a campaign's steps and the full
 * data of one step.
 */
package com.pm.mcfup;

import static org.junit.Assert.assertEquals;

import com.pm.mcfup.api.FupApi;
import com.pm.mcfup.config.WebConfig;
import com.pm.mcfup.domain.Campaign;
import com.pm.mcfup.domain.CampaignStep;
import com.pm.mcfup.dto.CampaignData;
import com.pm.mcfup.dto.StepData;
import com.pm.mcfup.dto.StepShortData;
import com.pm.mcfup.service.FupService;
import com.trend4web.ebridge.ApiProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * FupApi called over RabbitMQ as another service calls it, against the running context.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = WebConfig.class)
@ActiveProfiles("staging")
public class FupApiBusTest {

    @Autowired private AutowireCapableBeanFactory beanFactory;
    @Autowired private FupService fupService;

    @Test
    public void campaignsAndStepsAreReadOverTheBus() {
        ApiProvider apiProvider = new ApiProvider();
        apiProvider.setExchange(FupApi.EXCHANGE_NAME);
        // The provider is created with new, outside the context, so autowireBean fills its
        // annotated dependencies from this context before getApi is called.
        beanFactory.autowireBean(apiProvider);
        FupApi fupApi = apiProvider.getApi(FupApi.class);

        // Each save passes 0 as the id, as the web routes do for a new record; the returned entity
        // carries the generated id used below.
        Campaign first = fupService.saveCampaign(0L, "First over the bus", false, false, null);
        Campaign second = fupService.saveCampaign(0L, "Second over the bus", true, false, 3);
        CampaignStep later = fupService.saveStep(0L, second.getId(), 9, "Later", "<p>later</p>");
        CampaignStep sooner = fupService.saveStep(0L, second.getId(), 2, "Sooner", "<p>sooner</p>");

        // Highest id first: the two campaigns just saved hold the highest ids, so a page of size 2
        // from start 0 holds exactly these two, second then first, even when older rows exist.
        List<Campaign> campaigns = fupApi.listCampaigns(null, 2, 0);
        assertEquals(Arrays.asList(second.getId(), first.getId()),
            campaigns.stream().map(Campaign::getId).collect(Collectors.toList()));
        // The maxSize of 3 given to the second campaign survives the trip through JSON.
        assertEquals(Integer.valueOf(3), campaigns.get(0).getMaxSize());

        CampaignData data = fupApi.findCampaign(second.getId());
        assertEquals("Second over the bus", data.getName());
        // later (delay 9) was saved before sooner (delay 2), yet sooner comes first, because steps
        // follow delay and not id.
        assertEquals(Arrays.asList(sooner.getId(), later.getId()),
            data.getSteps().stream().map(StepShortData::getId).collect(Collectors.toList()));

        // Unlike the short entries in the step list, StepData carries the HTML body and the
        // campaign's name and id.
        StepData step = fupApi.getCampaignStep(later.getId());
        assertEquals("<p>later</p>", step.getBody());
        assertEquals("Second over the bus", step.getCampaignName());
        assertEquals(second.getId(), step.getCampaignId());
    }
}
