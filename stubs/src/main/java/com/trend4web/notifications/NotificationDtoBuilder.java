package com.trend4web.notifications;

import com.trend4web.notifications.dto.NotificationDto;
import com.trend4web.notifications.dto.message.EmailSenderType;

/**
 * Stand-in for the notifications library's builder, which no registry serves.
 */
public class NotificationDtoBuilder {

    private final NotificationDto notification = new NotificationDto();

    public NotificationDtoBuilder emailSenderType(EmailSenderType emailSenderType) {
        notification.emailSenderType = emailSenderType;
        return this;
    }

    public NotificationDtoBuilder from(String from) {
        notification.from = from;
        return this;
    }

    public NotificationDtoBuilder to(String to) {
        notification.to = to;
        return this;
    }

    public NotificationDtoBuilder subject(String subject) {
        notification.subject = subject;
        return this;
    }

    public NotificationDtoBuilder htmlBodyPart(String htmlBodyPart) {
        notification.htmlBodyPart = htmlBodyPart;
        return this;
    }

    public NotificationDto create() {
        return notification;
    }
}
