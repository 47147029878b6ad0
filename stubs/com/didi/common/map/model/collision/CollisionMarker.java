/*
 * Stand-in for the in-house map SDK: a marker of a collision group. It stands on the map as a plain
 * Marker showing its first anchor image, so taps and camera bounds reach it.
 */
package com.didi.common.map.model.collision;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.overlay.MapElement;

import java.util.List;

public class CollisionMarker implements MapElement {

    public interface OnClickListener {
        boolean onClick();

        boolean onClick(float x, float y);
    }

    private final Map map;
    private final Marker marker;

    CollisionMarker(Map map, CollisionMarkerOption option) {
        this.map = map;
        MarkerOptions options = new MarkerOptions().position(option.position).zIndex((int) option.zIndex)
                .clickable(option.clickable).draggable(option.draggable).visible(option.visible);
        if (!option.anchorBitmaps.isEmpty()) {
            AnchorBitmapDescriptor first = option.anchorBitmaps.get(0);
            options.icon(first.getBitmapDescriptor()).anchor(first.getAnchorX(), first.getAnchorY());
        }
        this.marker = map.addMarker(options);
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void remove() {
        map.remove(marker);
    }

    public void updateAnchorBitmaps(List<AnchorBitmapDescriptor> anchorBitmaps) {
        if (anchorBitmaps != null && !anchorBitmaps.isEmpty()) {
            AnchorBitmapDescriptor first = anchorBitmaps.get(0);
            marker.setIcon(map.getContext(), first.getBitmapDescriptor());
            marker.setAnchor(first.getAnchorX(), first.getAnchorY());
        }
    }

    public void setOnClickListener(final OnClickListener listener) {
        marker.setOnClickListener(listener == null ? null : new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clicked) {
                return listener.onClick();
            }
        });
    }

    @Override
    public String getId() {
        return marker.getId();
    }

    @Override
    public boolean isVisible() {
        return marker.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public int getZIndex() {
        return marker.getZIndex();
    }

    @Override
    public void setZIndex(int zIndex) {
        marker.setZIndex(zIndex);
    }
}
