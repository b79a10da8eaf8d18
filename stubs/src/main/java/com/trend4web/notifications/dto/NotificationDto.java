package com.trend4web.notifications.dto;

import com.trend4web.notifications.dto.message.EmailSenderType;

/**
 * Stand-in for the notifications library's message, which no registry serves: one e-mail.
 */
public class NotificationDto {
    public EmailSenderType emailSenderType;
    public String from;
    public String to;
    public String subject;
    public String htmlBodyPart;
}
