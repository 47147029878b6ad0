package com.didi.safety.god;

import org.json.JSONObject;

/**
 * Stand-in for the safety check SDK's host listener: pages it asks the app to open, data it hands back.
 */
public interface SafetyGodListener {
    void openUrl(String url);

    void onData(JSONObject jsonObject);
}
