package com.trend4web.ebridge;

import static com.trend4web.ebridge.EBridgeListener.MAPPER;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the ebridge library's requester side, which no registry serves: getApi returns a
 * proxy of the interface that sends each call to the exchange, in the form that
 * {@link EBridgeListener} reads, waits for the reply and returns it as the declared return type.
 */
public class ApiProvider {

    @Autowired
    private AmqpTemplate amqpTemplate;
    private String exchange;

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public <T> T getApi(Class<T> apiClass) {
        return apiClass.cast(Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[] { apiClass },
            (proxy, method, args) -> method.getDeclaringClass() == Object.class
                ? method.invoke(this, args) : call(method, args == null ? new Object[0] : args)));
    }

    private Object call(Method method, Object[] args) throws Exception {
        ObjectNode request = MAPPER.createObjectNode().put("method", method.getName());
        request.set("args", MAPPER.valueToTree(args));
        Message reply = amqpTemplate.sendAndReceive(exchange, "",
            new Message(MAPPER.writeValueAsBytes(request), new MessageProperties()));
        if (reply == null) {
            throw new IllegalStateException("no reply from " + exchange);
        }
        JsonNode body = MAPPER.readTree(reply.getBody());
        if (body.has("error")) {
            throw new IllegalStateException(body.get("error").asText());
        }
        return MAPPER.convertValue(body.get("result"), MAPPER.constructType(method.getGenericReturnType()));
    }
}
