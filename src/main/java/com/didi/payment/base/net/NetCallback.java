package com.didi.payment.base.net;

import org.json.JSONObject;

/** The answer of an {@link HttpEngine} request. */
public interface NetCallback {
    void onJsonResponse(JSONObject response);

    void onStringResponse(String response);

    void onError(HttpError error);
}
