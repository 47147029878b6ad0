package com.didi.hawiinav.outer.navigation;

import android.content.Context;

/**
 * State of the navigation shared by the driver's route controllers of one process.
 */
public final class NavState {

    private NavState() {
    }

    public static Context appContext;

    /** Sessions started since the last route controller was made. */
    public static int sessionCount;

    /** How the engine started (0 once reported); the next driver search reports it. */
    public static int navInitState;
}
