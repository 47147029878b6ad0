package com.didi.greatwall.util.log;

import android.util.Log;

/**
 * The GreatWall check engine's component log.
 */
public final class ComponentLogger {
    private static final ComponentLogger INSTANCE = new ComponentLogger();

    public static ComponentLogger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.i("GreatWall", String.valueOf(msg));
    }
}
