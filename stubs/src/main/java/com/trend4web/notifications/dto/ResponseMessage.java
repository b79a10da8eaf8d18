package com.trend4web.notifications.dto;

/**
 * Stand-in for the notifications library's answer codes, which no registry serves.
 */
public enum ResponseMessage {
    REGISTERED
}
