package com.didichuxing.dfbasesdk.utils;

import android.content.res.Resources;

/**
 * Screen unit conversions of the face SDK.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
