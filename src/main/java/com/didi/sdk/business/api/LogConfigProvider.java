package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Gives the log configuration that the logger already holds, or null before it is started.
 */
public final class LogConfigProvider {

    private static final LogConfigProvider INSTANCE = new LogConfigProvider();

    private LogConfigProvider() {
    }

    public static LogConfigProvider getInstance() {
        return INSTANCE;
    }

    public LogConfig getLogConfig(Context context) {
        return BusinessLogger.getInstance().getConfig();
    }
}
