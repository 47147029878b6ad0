/*
 * Callback handed the new Rect each time the area changes.
 */
package com.didi.map.sdk.fullscreen.listener;

import android.graphics.Rect;

public interface RectChangedListener {
    void onRectChanged(Rect rect);
}
