package com.kf.universal.pay.sdk.util;

import android.content.Context;

/** Screen sizes for the pay views. */
public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2pxInt(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
