package com.didi.common.map.model;

import com.didi.common.map.overlay.OverlayStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The style and points of a line overlay.
 */
public class LineOptions extends OverlayStyle {
    private int color;
    private final List<LatLng> points = new ArrayList<>();

    public LineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public LineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
