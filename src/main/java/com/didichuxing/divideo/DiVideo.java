package com.didichuxing.divideo;

/**
 * The risk-video SDK's settings: in debug mode a debug host, when set, stands for the gateway's
 * base URL.
 */
public final class DiVideo {
    private static boolean debug;
    private static String debugHost;

    private DiVideo() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getDebugHost() {
        return debugHost;
    }

    public static void setDebug(boolean isDebug, String host) {
        debug = isDebug;
        debugHost = host;
    }
}
