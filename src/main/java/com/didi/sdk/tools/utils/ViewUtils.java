package com.didi.sdk.tools.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size, dp conversion and view margins.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Sets all four margins. */
    public static void setMargin(View view, int margin) {
        setMargin(view, margin, margin, margin, margin);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setTopMargin(View view, int top) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = top;
            view.requestLayout();
        }
    }
}
