/*
 * Request-bound form for creating or editing a step: Spring MVC fills delay, subject and body from
 * request parameters of those names, as WebJobsTest posts them. delay is a primitive, so a request
 * without it leaves 0.
 */
package com.pm.mcfup.frontend.dto;

import java.io.Serializable;

/**
 * Form data for one campaign step; body holds the e-mail's HTML.
 */
public class StepForm implements Serializable {
    private int delay;
    private String subject;
    private String body;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
