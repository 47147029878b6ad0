package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.log.HWLog;

/** Takes the text the engine sends beside its display items (the route progress), logs it and keeps the latest. */
public final class EngineDataHandler {
    private static volatile String latest;

    private EngineDataHandler() {
    }

    public static void handle(String text) {
        latest = text;
        HWLog.log("EngineData", text);
    }

    public static String getLatest() {
        return latest;
    }
}
