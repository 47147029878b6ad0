/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

/** The SDK's log; messages below the level are dropped. */
public final class PushLog {
    private static volatile int level = 8;

    public static void setLevel(int l) {
        level = l;
    }

    public static int getLevel() {
        return level;
    }
}
