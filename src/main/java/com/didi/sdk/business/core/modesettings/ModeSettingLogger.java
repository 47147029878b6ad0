package com.didi.sdk.business.core.modesettings;

import android.content.Context;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ToastServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Log, speech and page-state reporting of the listening-mode settings.
 */
public final class ModeSettingLogger {

    private static final String TAG = "ModeSettings";

    /** Page states reported since the last flush. */
    private static final List<Integer> pendingStates = new ArrayList<>();

    private ModeSettingLogger() {
    }

    public static void log(String msg) {
        BusinessLogger.getInstance().info(TAG, msg);
    }

    public static void logError(String msg, Throwable t) {
        BusinessLogger.getInstance().error(TAG, msg, t);
    }

    public static void speak(String text, int priority) {
        ToastServiceProvider.getInstance().speak(text, priority);
    }

    public static void speak(Object data) {
        ToastServiceProvider.getInstance().speak(data, ToastServiceProvider.PRIORITY_LOW, null);
    }

    public static Context getAppContext() {
        return ContextProviderService.getInstance().getContext();
    }

    /**
     * Records a state of the settings page (1 shown, 2 gone) until the next {@link #flush()}.
     */
    public static synchronized void reportState(int state) {
        pendingStates.add(state);
    }

    /**
     * Writes the recorded page states to the business log.
     */
    public static synchronized void flush() {
        if (pendingStates.isEmpty()) {
            return;
        }
        BusinessLogger.getInstance().info(TAG, "page states " + pendingStates);
        pendingStates.clear();
    }
}
