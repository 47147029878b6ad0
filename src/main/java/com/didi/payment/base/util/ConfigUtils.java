package com.didi.payment.base.util;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

/** Pay settings kept as parameters of Apollo toggles. */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** The toggle's parameter, or the default when the toggle is off or lacks it. */
    public static String getString(String toggle, String key, String defaultValue) {
        IToggle t = ApolloSdk.getToggle(toggle);
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return defaultValue;
        }
        return t.getExperiment().getParam(key, defaultValue);
    }
}
