package com.didi.sdk.map.common.base.util;

import android.content.Context;

/**
 * Screen units for the map pages.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp to whole pixels, rounded; 0 without a context. */
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
