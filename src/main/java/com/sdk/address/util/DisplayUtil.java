package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Screen units and server colour strings for the address pages.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp to whole pixels, rounded; 0 without a context. */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A colour the server sent without its "#" gets one; blanks are trimmed. */
    public static String normalizeColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return color;
        }
        String c = color.trim();
        return c.startsWith("#") ? c : "#" + c;
    }
}
