package com.didi.hawiinav.core.model.car;

/** The route's state text: the route id (plan) it belongs to, and the text (url). */
public class StringHelper {
    private long plan;
    private String url = "";

    public long getPlan() {
        return plan;
    }

    public String getUrl() {
        return url;
    }
}
