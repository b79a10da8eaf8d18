/*
 * Wires a RabbitMQ connection, JSON message conversion and the messaging topology for the fup
 * service. Messages published to the fanout exchange reach the durable fup queue through the
 * binding. A listener container with three consumers then hands them to an EBridgeListener built
 * on the FupApiImpl bean. On the requesting side, a NotificationsApi is obtained from an
 * ApiProvider set to the notifications exchange. All components share one connection factory and
 * one converter, because calls between @Bean methods in a @Configuration class return the
 * container's singletons.
 */
package com.pm.mcfup.config;

import com.pm.mcfup.api.FupApi;
import com.pm.mcfup.service.FupApiImpl;
import com.trend4web.ebridge.ApiProvider;
import com.trend4web.ebridge.EBridgeListener;
import com.trend4web.notifications.NotificationsApi;

import java.util.Optional;

import javax.inject.Inject;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.FanoutExchange;
import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class McfupEbridgeConfig {

    @Inject private Environment environment;

    @Value("${rabbit.hostname}")
    private String rabbitHostname;

    @Value("${rabbit.username}")
    private String rabbitUsername;

    @Value("${rabbit.password}")
    private String rabbitPassword;

    @Bean
    public ConnectionFactory rabbitConnectionFactory() {
        // Each connection setting prefers an Environment property (RABBITHOST, RABBITUSER,
        // RABBITPASSWORD) and falls back to the matching rabbit.* placeholder; for example, with
        // RABBITHOST unset, rabbit.hostname is used.
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory(
            Optional.ofNullable(environment.getProperty("RABBITHOST"))
                .orElse(rabbitHostname)
        );
        connectionFactory.setUsername(
            Optional.ofNullable(environment.getProperty("RABBITUSER"))
                .orElse(rabbitUsername)
        );
        connectionFactory.setPassword(
            Optional.ofNullable(environment.getProperty("RABBITPASSWORD"))
                .orElse(rabbitPassword)
        );
        return connectionFactory;
    }

    @Bean
    public AmqpAdmin rabbitAdmin() {
        // RabbitAdmin on the shared factory declares the Queue, Exchange and Binding beans on the
        // broker.
        return new RabbitAdmin(rabbitConnectionFactory());
    }

    @Bean
    public MessageConverter messageConverter() {
        return new Jackson2JsonMessageConverter();
    }

    private SimpleMessageListenerContainer getSimpleMessageListenerContainer(MessageListener listener, Queue queue, int concurrentConsumers) {
        final SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(rabbitConnectionFactory());
        container.setQueues(queue);
        container.setMessageListener(listener);
        container.setMessageConverter(messageConverter());
        container.setConcurrentConsumers(concurrentConsumers);
        return container;
    }

    @Bean("fupQueue")
    public Queue fupQueue() {
        // Durable, so the queue survives a broker restart.
        return new Queue(FupApi.QUEUE_NAME, true);
    }

    @Bean("fupExchange")
    FanoutExchange fupExchange() {
        // Durable and not auto-deleted; a fanout exchange ignores routing keys and copies each
        // message to every bound queue.
        return new FanoutExchange(FupApi.EXCHANGE_NAME, true, false);
    }

    @Bean
    Binding fupExchangeBinding(@Qualifier("fupExchange") FanoutExchange exchange, @Qualifier("fupQueue") Queue queue) {
        return BindingBuilder
            .bind(queue)
            .to(exchange)
            ;
    }

    @Bean
    public AmqpTemplate rabbitTemplate() {
        RabbitTemplate rabbitTemplate = new RabbitTemplate(rabbitConnectionFactory());
        rabbitTemplate.setMessageConverter(messageConverter());
        // A request-reply send waits up to 60 000 ms (1000 × 60) for a reply before it gives up.
        rabbitTemplate.setReplyTimeout(1000L * 60L);
        return rabbitTemplate;
    }

    @Bean
    public FupApi fupApi() {
        return new FupApiImpl();
    }

    @Bean("fupListener")
    public MessageListener fupListener() {
        // The listener is built from the fupApi bean and the FupApi interface type.
        return new EBridgeListener(fupApi(), FupApi.class);
    }

    @Bean
    public SimpleMessageListenerContainer fupListenerContainer(
        @Qualifier("fupListener") MessageListener listener,
        @Qualifier("fupQueue") Queue queue
        ) {
        // Three concurrent consumers, so up to three queue messages can be handled in parallel.
        return getSimpleMessageListenerContainer(listener, queue, 3);
    }

    /** **** **** **** **** **** **** **** **** **** ****
     *                                                  *
     *         API requester side                       *
     *                                                  *
     **** **** **** **** **** **** **** **** **** ****/


    @Bean
    public ApiProvider notificationsApiProvider() {
        ApiProvider apiProvider = new ApiProvider();
        // The exchange name the provider is configured with before the NotificationsApi below is
        // obtained from it.
        apiProvider.setExchange("pm.notifications.exchange");
        return apiProvider;
    }

    @Bean
    public NotificationsApi notificationsApi() {
        return notificationsApiProvider().getApi(NotificationsApi.class);
    }


}
