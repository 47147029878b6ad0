package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Sets the broad-order page up for the order that the broad-order flow holds: the page opens on
 * the context it is given, through the app's screens ({@link ActivityProvider#gotoBroadOrder}).
 */
public final class BroadOrderApiSetup {

    private static final BroadOrderApiSetup INSTANCE = new BroadOrderApiSetup();

    public static BroadOrderApiSetup getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        if (context != null) {
            ActivityService.getInstance().gotoBroadOrder(context);
        }
    }
}
