package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.api.BusinessLogger;

import java.util.Map;

/**
 * Writes each listening-mode submission to the business log.
 */
public final class ModeSettingsRecorder {

    private static final String TAG = "ModeSettings";

    private ModeSettingsRecorder() {
    }

    public static void record(Map<String, Object> params) {
        BusinessLogger.getInstance().info(TAG, "submit " + params);
    }
}
