package com.didi.greatwall.business;

import org.json.JSONObject;

/**
 * The GreatWall check engine's flow result: errno 0 passes.
 */
public interface GreatWallCallback {
    void onFinish(int errno, JSONObject obj);
}
