/*
 * Stand-in for the in-house map SDK's projection: Web Mercator screen maths over the Map stand-in's
 * camera and view size (256-pixel tiles, the camera target at the centre of the padded view).
 */
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;

public class Projection {
    private final Map map;

    Projection(Map map) {
        this.map = map;
    }

    static double worldSize(double zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double lng, double zoom) {
        return (lng + 180) / 360 * worldSize(zoom);
    }

    static double worldY(double lat, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    private PointF center() {
        Padding p = map.getPadding();
        float cx = (map.getViewWidth() + p.left - p.right) / 2f;
        float cy = (map.getViewHeight() + p.top - p.bottom) / 2f;
        return new PointF(cx, cy);
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        PointF c = center();
        double dx = worldX(location.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double dy = worldY(location.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new PointF((float) (c.x + dx), (float) (c.y + dy));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        PointF c = center();
        double size = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, camera.zoom) + (point.x - c.x);
        double y = worldY(camera.target.latitude, camera.zoom) + (point.y - c.y);
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public LatLng fromScreenLocation(android.graphics.Point point) {
        return fromScreenLocation(new PointF(point.x, point.y));
    }

    /** Metres shown by one screen pixel at the camera's latitude. */
    public double metersPerPixel() {
        CameraPosition camera = map.getCameraPosition();
        return Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * 6378137 / worldSize(camera.zoom);
    }
}
