package com.didi.nav.sdk;

import android.content.Context;

/**
 * The navigation SDK's process-wide state: the application context it runs in, and whether the
 * current trip has reached its destination.
 */
public final class NavSdk {

    private static final NavSdk INSTANCE = new NavSdk();

    /** Set by the guidance engine when the driver arrives; cleared when a new route starts. */
    public static volatile boolean arrivedDestination = false;

    private Context context;

    private NavSdk() {
    }

    public static NavSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
