package com.trend4web.notifications.dto.message;

/**
 * Stand-in for the notifications library's sender types, which no registry serves.
 */
public enum EmailSenderType {
    NORMAL
}
