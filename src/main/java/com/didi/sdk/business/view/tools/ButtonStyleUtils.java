package com.didi.sdk.business.view.tools;

import android.view.View;

/**
 * Gives buttons and cards their background for the app's theme. Callers pass the drawable of the
 * default theme, whether the view is highlighted, and the style (corner mode, colours or a shape
 * config) that another theme would draw; the app ships only the default theme, so the drawable
 * is what shows.
 */
public final class ButtonStyleUtils {

    private ButtonStyleUtils() {
    }

    public static void setStyle(View view, int backgroundRes, boolean highlight, Object... themeStyle) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(backgroundRes);
    }
}
