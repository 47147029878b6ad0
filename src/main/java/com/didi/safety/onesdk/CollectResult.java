package com.didi.safety.onesdk;

import org.json.JSONObject;

/** What a finished OneSdk session hands to the caller's SdkCallback: the result code, its message and the page's JSON. */
public class CollectResult {
    public final int code;
    public final String message;
    public final JSONObject data;
    public String oneId;

    public CollectResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }
}
