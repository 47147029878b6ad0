package com.didi.hawiinav.core.model;

import com.didi.hawaii.log.HWLog;

/** The base of a route's display item handler: the log of the actions it took. */
public abstract class RouteRequest {

    protected void logAction(String action) {
        logAction(action, "");
    }

    protected void logAction(String action, String message) {
        HWLog.info("CarNav", action + ": " + message);
    }
}
