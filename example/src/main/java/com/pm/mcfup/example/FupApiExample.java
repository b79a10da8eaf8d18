/*
 * Builds a small Spring context that yields a FupApi client, then calls each of its three read
 * methods once. The beans form a chain: a RabbitMQ connection factory, a RabbitTemplate over it,
 * and an ApiProvider bound to FupApi.EXCHANGE_NAME whose getApi result becomes the FupApi bean.
 * main prints ten campaigns, then one campaign and one step, the last two serialized with Jackson.
 */
package com.pm.mcfup.example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pm.mcfup.api.FupApi;
import com.pm.mcfup.domain.Campaign;
import com.trend4web.ebridge.ApiProvider;

import java.util.Optional;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Reads campaigns from the running web application over RabbitMQ, as another service would.
 * Arguments: a campaign id and a step id. RABBITHOST, RABBITUSER and RABBITPASSWORD choose the
 * broker, this machine's by default.
 */
@Configuration
public class FupApiExample {

    @Bean
    public ConnectionFactory rabbitConnectionFactory() {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory(env("RABBITHOST", "localhost"));
        connectionFactory.setUsername(env("RABBITUSER", "guest"));
        connectionFactory.setPassword(env("RABBITPASSWORD", "guest"));
        return connectionFactory;
    }

    @Bean
    public AmqpTemplate rabbitTemplate() {
        // Inside a @Configuration class Spring intercepts this call and returns the existing
        // connection factory bean, so the template shares it rather than getting a second factory.
        return new RabbitTemplate(rabbitConnectionFactory());
    }

    @Bean
    public ApiProvider fupApiProvider() {
        ApiProvider apiProvider = new ApiProvider();
        apiProvider.setExchange(FupApi.EXCHANGE_NAME);
        return apiProvider;
    }

    @Bean
    public FupApi fupApi() {
        // As above, fupApiProvider() here gives the singleton provider bean, the one already set
        // to the exchange name.
        return fupApiProvider().getApi(FupApi.class);
    }

    private static String env(String name, String orElse) {
        // Only an unset variable falls back to the default; a variable that is set is used as it
        // is.
        return Optional.ofNullable(System.getenv(name)).orElse(orElse);
    }

    public static void main(String[] args) throws Exception {
        // Closing the context through try-with-resources shuts down its beans, the connection
        // factory among them, also when a call or a parse throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(FupApiExample.class)) {
            FupApi fupApi = context.getBean(FupApi.class);
            ObjectMapper json = new ObjectMapper();
            System.out.println("listCampaigns(pageSize 10, start 0):");
            // The first argument is passed as null; by the label printed above, 10 and 0 are the
            // page size and the start.
            for (Campaign campaign : fupApi.listCampaigns(null, 10, 0)) {
                System.out.println("  " + campaign.getId() + " " + campaign.getName());
            }
            // A missing argument throws ArrayIndexOutOfBoundsException and a non-numeric one
            // NumberFormatException, in both cases after the campaign list has already printed.
            System.out.println("findCampaign(" + args[0] + "): "
                + json.writeValueAsString(fupApi.findCampaign(Long.parseLong(args[0]))));
            System.out.println("getCampaignStep(" + args[1] + "): "
                + json.writeValueAsString(fupApi.getCampaignStep(Long.parseLong(args[1]))));
        }
    }
}
