package com.trend4web.ebridge;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.rabbitmq.client.Channel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.rabbit.core.ChannelAwareMessageListener;

/**
 * Stand-in for the ebridge library, which no registry serves: serves one API object over RabbitMQ.
 * A request is the JSON {"method": name, "args": [...]}; the method of apiClass with that name and
 * number of arguments is invoked on api, and {"result": ...} or {"error": ...} is sent back to the
 * request's reply-to address.
 */
public class EBridgeListener implements MessageListener, ChannelAwareMessageListener {

    static final ObjectMapper MAPPER = new ObjectMapper();

    private final Object api;
    private final Class<?> apiClass;

    public EBridgeListener(Object api, Class<?> apiClass) {
        this.api = api;
        this.apiClass = apiClass;
    }

    @Override
    public void onMessage(Message message) {
        throw new IllegalStateException("the reply needs the channel that a listener container hands on");
    }

    @Override
    public void onMessage(Message message, Channel channel) throws Exception {
        ObjectNode reply = MAPPER.createObjectNode();
        try {
            JsonNode request = MAPPER.readTree(message.getBody());
            reply.set("result", MAPPER.valueToTree(invoke(request.path("method").asText(), request.path("args"))));
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            reply.put("error", String.valueOf(cause));
        }
        String replyTo = message.getMessageProperties().getReplyTo();
        if (replyTo != null) {
            channel.basicPublish("", replyTo, null, MAPPER.writeValueAsBytes(reply));
        }
    }

    private Object invoke(String name, JsonNode args) throws Exception {
        for (Method method : apiClass.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = MAPPER.convertValue(args.get(i), MAPPER.constructType(types[i]));
                }
                return method.invoke(api, values);
            }
        }
        throw new NoSuchMethodException(apiClass.getName() + "." + name);
    }
}
