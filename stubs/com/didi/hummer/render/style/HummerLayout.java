package com.didi.hummer.render.style;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Hummer script engine's root view, into which a script's views go.
 */
public class HummerLayout extends FrameLayout {
    public HummerLayout(Context context) {
        super(context);
    }
}
