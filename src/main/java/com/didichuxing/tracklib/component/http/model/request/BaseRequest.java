package com.didichuxing.tracklib.component.http.model.request;

import java.util.Random;

/**
 * A track-library request: the API it calls, an id that its cached copies are found by, and its
 * retry budget. Gson writes the whole object into the request cache and reads it back for a retry.
 */
public class BaseRequest {

    private static final Random IDS = new Random();

    public long createTime = System.currentTimeMillis();
    private String api;
    /** Positive; the cache ignores ids of zero or below. */
    private int requestId = IDS.nextInt(Integer.MAX_VALUE - 1) + 1;
    private int priority;
    private int maxRetryCount = 3;
    private long retryInterval = 1000L;

    protected BaseRequest(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getPriority() {
        return priority;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }
}
