/*
 * Holds one Rect reference, set in the constructor and never replaced.
 */
package com.didi.map.sdk.fullscreen.rect;

import android.graphics.Rect;

public class RectHolder {
    private Rect rect;

    public RectHolder(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
