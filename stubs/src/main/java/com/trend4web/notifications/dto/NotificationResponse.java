package com.trend4web.notifications.dto;

/**
 * Stand-in for the notifications library's answer, which no registry serves.
 */
public class NotificationResponse {
    private ResponseMessage responseMessage;
    private String errorReason;

    public NotificationResponse() {
    }

    public NotificationResponse(ResponseMessage responseMessage, String errorReason) {
        this.responseMessage = responseMessage;
        this.errorReason = errorReason;
    }

    public ResponseMessage getResponseMessage() {
        return responseMessage;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
