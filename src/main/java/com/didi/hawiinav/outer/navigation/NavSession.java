package com.didi.hawiinav.outer.navigation;

import com.didi.map.common.utils.MapCommonUtils;
import com.peltelin.driver.app.AppBuildConfig;

/** The navigation session route requests belong to: one id for this run of the app, and the host's session key. */
public final class NavSession {

    private NavSession() {
    }

    public static String getSessionId() {
        return MapCommonUtils.getSessionId();
    }

    public static String getSessionKey() {
        return AppBuildConfig.getSessionKey();
    }
}
