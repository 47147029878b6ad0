package com.didi.sdk.foundation.tools;

import android.content.res.Resources;

/**
 * The app's resources, for code that has no context at hand.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static Resources getResources() {
        return SpiDepsApi.getAppContext().getResources();
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }
}
