package com.trend4web.notifications;

import com.trend4web.notifications.dto.NotificationDto;
import com.trend4web.notifications.dto.NotificationResponse;

/**
 * Stand-in for the notifications service's API, which no registry serves.
 */
public interface NotificationsApi {

    NotificationResponse sendMessage(NotificationDto notification);
}
