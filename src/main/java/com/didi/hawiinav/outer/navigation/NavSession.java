package com.didi.hawiinav.outer.navigation;

import com.peltelin.driver.app.AppBuildConfig;

import java.util.UUID;

/** The navigation session route requests belong to: one id for this run of the app, and the host's session key. */
public final class NavSession {

    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private NavSession() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getSessionKey() {
        return AppBuildConfig.getSessionKey();
    }
}
