package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.log.HWLog;

/** Takes the text the engine sends beside its display items (the route progress) and logs it. */
public final class EngineDataHandler {

    private EngineDataHandler() {
    }

    public static void handle(String text) {
        HWLog.log("EngineData", text);
    }
}
