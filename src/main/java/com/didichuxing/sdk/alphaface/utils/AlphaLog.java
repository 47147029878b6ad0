/*
 * Sends SDK log messages to Android Log, but only when AlphaCore holds a config whose debug flag
 * is set. Before init, or when debug is false, every call does nothing. The one-argument overloads
 * use the default tag.
 */
package com.didichuxing.sdk.alphaface.utils;

import android.util.Log;

import com.didichuxing.sdk.alphaface.core.AlphaCore;

/**
 * 全部加开关，一键可控
 */
public class AlphaLog {

    private static final String DEFAULT_TAG = "af_default";

    public static void verbose(String msg) {
        verbose(DEFAULT_TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (AlphaCore.getInstance().getConfig() != null) {
            if (AlphaCore.getInstance().getConfig().isDebug()) {
                Log.v(tag, msg);
            }
        }
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (AlphaCore.getInstance().getConfig() != null) {
            if (AlphaCore.getInstance().getConfig().isDebug()) {
                Log.e(tag, msg);
            }
        }
    }
}
