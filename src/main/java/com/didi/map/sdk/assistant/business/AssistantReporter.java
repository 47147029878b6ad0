package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.log.Logger;

/** Reports the assistant's errors and events to its log. */
public final class AssistantReporter {
    private static final String TAG = "AssistantReporter";

    private AssistantReporter() {
    }

    public static void reportError(int errNo, String driverId) {
        Logger.getInstance().log(TAG, "error " + errNo + " driver=" + driverId);
    }

    public static void recordError(int errNo, String message) {
        Logger.getInstance().log(TAG, "record error " + errNo + " " + message);
    }

    public static void logEvent(String event, String reason) {
        Logger.getInstance().log(TAG, event + " " + reason);
    }
}
