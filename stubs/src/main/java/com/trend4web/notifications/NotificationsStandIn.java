package com.trend4web.notifications;

import com.trend4web.ebridge.EBridgeListener;
import com.trend4web.notifications.dto.NotificationDto;
import com.trend4web.notifications.dto.NotificationResponse;
import com.trend4web.notifications.dto.ResponseMessage;

import java.util.Optional;

import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.FanoutExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;

/**
 * Stand-in for the notifications service, which cannot be had here: serves NotificationsApi on the
 * fanout exchange pm.notifications.exchange and, instead of sending e-mail, prints each message.
 * RABBITHOST, RABBITUSER and RABBITPASSWORD choose the broker, as they do for the web application;
 * by default it is the one on this machine.
 */
public class NotificationsStandIn implements NotificationsApi {

    public static void main(String[] args) {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory(env("RABBITHOST", "localhost"));
        connectionFactory.setUsername(env("RABBITUSER", "guest"));
        connectionFactory.setPassword(env("RABBITPASSWORD", "guest"));
        RabbitAdmin admin = new RabbitAdmin(connectionFactory);
        FanoutExchange exchange = new FanoutExchange("pm.notifications.exchange", true, false);
        Queue queue = new Queue("pm.notifications", true);
        admin.declareExchange(exchange);
        admin.declareQueue(queue);
        admin.declareBinding(BindingBuilder.bind(queue).to(exchange));
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setQueues(queue);
        container.setMessageListener(new EBridgeListener(new NotificationsStandIn(), NotificationsApi.class));
        container.start();
        System.out.println("notifications stand-in: listening on " + exchange.getName());
    }

    private static String env(String name, String orElse) {
        return Optional.ofNullable(System.getenv(name)).orElse(orElse);
    }

    @Override
    public NotificationResponse sendMessage(NotificationDto notification) {
        if (notification.to == null || notification.to.isEmpty()) {
            return new NotificationResponse(null, "no recipient");
        }
        System.out.printf("from: %s%nto: %s%nsubject: %s%n%s%n%n",
            notification.from, notification.to, notification.subject, notification.htmlBodyPart);
        return new NotificationResponse(ResponseMessage.REGISTERED, null);
    }
}
