package com.didi.map.sdk.assistant.net.action;

import com.didi.map.sdk.assistant.nav.ActionExecResult;

import java.util.Map;

/** The action the assistant server answers for a spoken text, with its prompts. */
public class ActionResult {
    public String action;
    public String actionSkipTts;
    public String actionSuccTts;
    public int keep_listen;
    public String keepListenTip;
    /** The action's slots, such as volume_type, bright_type or broadcast_type. */
    public Map<String, String> params;
    /** How the app carried the action out. */
    public ActionExecResult executResult;

    public String getVolumeType() {
        return param("volume_type");
    }

    public String getBrightType() {
        return param("bright_type");
    }

    public String getBroadcastType() {
        return param("broadcast_type");
    }

    private String param(String key) {
        return params != null ? params.get(key) : null;
    }

    @Override
    public String toString() {
        return "ActionResult{action=" + action + ", keep_listen=" + keep_listen + "}";
    }
}
