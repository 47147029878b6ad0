package com.didi.map.sdk.assistant;

/** What the page that starts the assistant tells each request: product, access key, requester. */
public class RequestParams {
    public String productId;
    public String accKey;
    public String secondaryText;
}
