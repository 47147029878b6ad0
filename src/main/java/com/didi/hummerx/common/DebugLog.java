/*
 * Static logging entry points taking a tag and message at six severity levels; the empty bodies
 * make each call return at once whatever the arguments, null included.
 */
package com.didi.hummerx.common;

// Logging is switched off; every method is a no-op.
public class DebugLog {
    private static final boolean enabled = false;

    public DebugLog(){
    }

    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logWtf(String tag, String msg) {
    }
}
