package com.didi.sdk.messagecenter.util;

import com.didi.sdk.business.api.BusinessLogger;

/** The message centre's log. */
public final class LogUtil {
    private static final String TAG = "MessageCenter";

    private LogUtil() {
    }

    public static void log(String msg) {
        BusinessLogger.getInstance().info(TAG, msg);
    }
}
