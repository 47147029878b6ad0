/* Stand-in for the in-house map SDK: builds CameraUpdates. */
package com.didi.common.map.model;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Double.NaN, null, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return new CameraUpdate(latLng, zoom, null, null);
    }

    public static CameraUpdate zoomTo(double zoom) {
        return new CameraUpdate(null, zoom, null, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds) {
        return new CameraUpdate(null, Double.NaN, bounds, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(null, Double.NaN, bounds, new Padding(left, top, right, bottom));
    }
}
