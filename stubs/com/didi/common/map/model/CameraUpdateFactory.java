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

    /** The bounds of the elements' positions (markers and collision markers), fitted into the padded view. */
    public static CameraUpdate newElementsBoundsRect(java.util.List<? extends com.didi.common.map.overlay.MapElement> elements,
                                                     int left, int top, int right, int bottom) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        if (elements != null) {
            for (com.didi.common.map.overlay.MapElement e : elements) {
                LatLng p = e instanceof Marker ? ((Marker) e).getPosition()
                        : e instanceof com.didi.common.map.model.collision.CollisionMarker
                        ? ((com.didi.common.map.model.collision.CollisionMarker) e).getPosition() : null;
                if (p != null) {
                    builder.include(p);
                    any = true;
                }
            }
        }
        return any ? newLatLngBounds(builder.build(), left, right, top, bottom) : null;
    }
}
