package com.didi.sdk.map.common.departure.overlay;

import android.graphics.Color;

import com.didi.common.map.Map;

/**
 * How the drag circle looks on a map: a light fill, a stroke one dp wide, red once the pin is
 * outside.
 */
public class DragCircleStyle {

    public final int fillColor = Color.argb(0x1A, 0x21, 0x96, 0xF3);
    public final int strokeColor = Color.argb(0x80, 0x21, 0x96, 0xF3);
    public final int overStrokeColor = Color.argb(0xB0, 0xF4, 0x43, 0x36);
    public final int strokeWidth;

    public DragCircleStyle(Map map) {
        float density = map.getContext().getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, Math.round(density));
    }
}
