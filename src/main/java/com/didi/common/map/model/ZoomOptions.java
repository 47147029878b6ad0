package com.didi.common.map.model;

/**
 * How far a camera move zooms: a fixed level, or NaN to keep the current one.
 */
public class ZoomOptions {
    public final double zoom;

    public ZoomOptions(double zoom) {
        this.zoom = zoom;
    }
}
