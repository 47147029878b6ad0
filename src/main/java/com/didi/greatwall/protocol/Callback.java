package com.didi.greatwall.protocol;

import org.json.JSONObject;

/**
 * The GreatWall check engine's component result (0 passes).
 */
public interface Callback {
    void finish(int code, JSONObject data);
}
