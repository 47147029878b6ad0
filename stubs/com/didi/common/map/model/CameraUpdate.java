/* Stand-in for the in-house map SDK: a camera change that the Map applies to its CameraPosition. */
package com.didi.common.map.model;

public class CameraUpdate {
    /** The new target, or null to keep the current one. */
    public final LatLng target;
    /** The new zoom, or NaN to keep the current one. */
    public final double zoom;
    /** Bounds to fit, or null. */
    public final LatLngBounds bounds;
    public final Padding padding;
    private final Params params = new Params();

    /** How the update is applied. */
    public static class Params {
        public boolean smooth;
    }

    public Params getParams() {
        return params;
    }

    CameraUpdate(LatLng target, double zoom, LatLngBounds bounds, Padding padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
