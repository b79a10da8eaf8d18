/*
 * Sends one campaign step to a given address as an HTML email preview through the notifications
 * API. It reports the outcome as a one-entry map whose "text" value is "ok" or "fail".
 */
package com.pm.mcfup.service;

import com.pm.mcfup.domain.CampaignStep;
import com.trend4web.notifications.NotificationDtoBuilder;
import com.trend4web.notifications.NotificationsApi;
import com.trend4web.notifications.dto.NotificationResponse;
import com.trend4web.notifications.dto.ResponseMessage;
import com.trend4web.notifications.dto.message.EmailSenderType;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MailService {

    @Autowired
    private NotificationsApi notificationsApi;
    private final Logger LOGGER = LoggerFactory.getLogger(getClass());


    public Map sendPreview(CampaignStep campaignStep, String to) {

        // The sender address is fixed, and the subject and body come straight from the step, with
        // the body sent as the HTML part.
        NotificationDtoBuilder notificationDtoBuilder = new NotificationDtoBuilder()
                        .emailSenderType(EmailSenderType.NORMAL)
                        .from("notify@sender.example")
                        .to(to)
                        .subject(campaignStep.getSubject())
                        .htmlBodyPart(campaignStep.getBody());

        NotificationResponse notificationResponse = notificationsApi.sendMessage(notificationDtoBuilder.create());

        // The result is "ok" only when there is no error reason and the response message is
        // REGISTERED. Exceptions thrown by sendMessage are not caught here.
        if(notificationResponse.getErrorReason() != null || notificationResponse.getResponseMessage() != ResponseMessage.REGISTERED) {
            return Collections.singletonMap("text", "fail");
        }
        LOGGER.error("email was sent for {}", to);
        return Collections.singletonMap("text", "ok");
    }
}
