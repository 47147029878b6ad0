/* Stand-in for the in-house map SDK's bubble (com.didi.map.base.bubble): a point with its drawn sides; it keeps what is set. */
package com.didi.map.base.bubble;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Bubble {

    /** One side of the bubble and what it is drawn from. */
    public static class OverlayRect {
        public BaseBubbleBitmapOpt resourcePaths;
    }

    private long id;
    private LatLng position;
    private boolean visible = true;
    private DidiMap.OnMarkerClickListener onClickListener;
    private final List<OverlayRect> overlayRects = new ArrayList<>();

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public Bubble position(LatLng position) {
        this.position = position;
        return this;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    public double getLongitude() {
        return position != null ? position.longitude : 0;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.onClickListener = listener;
    }

    public DidiMap.OnMarkerClickListener getOnClickListener() {
        return onClickListener;
    }

    public void clearOverlayRects() {
        overlayRects.clear();
    }

    public void addOverlayRect(OverlayRect rect) {
        overlayRects.add(rect);
    }

    /** The side at index, or null past the last one. */
    public OverlayRect getOverlayRect(int index) {
        return index >= 0 && index < overlayRects.size() ? overlayRects.get(index) : null;
    }

    /** Frees what the bubble draws: it is hidden and its sides are dropped. */
    public void release() {
        visible = false;
        overlayRects.clear();
    }
}
