package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.bubble.AttachResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives one navigation for its owner: keeps, per route id, where the car was last matched on
 * that route.
 */
public class NaviManager {

    private final Context context;
    private final Map<Long, AttachResult> attachResults = new HashMap<>();

    public NaviManager(Context context) {
        this.context = context;
    }

    /** The last match of the car on the route, or null when it was never matched there. */
    public AttachResult getAttachResult(long routeId) {
        synchronized (attachResults) {
            return attachResults.get(routeId);
        }
    }
}
