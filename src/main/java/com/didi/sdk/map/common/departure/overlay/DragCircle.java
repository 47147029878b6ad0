package com.didi.sdk.map.common.departure.overlay;

import com.didi.common.map.Map;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

/**
 * How far the pickup pin may go from the drag centre the server gave: the circle around it (its
 * options are what a map draws), whether a point lies outside it, and the start fence beside it.
 * Without a centre or radius nothing lies outside.
 */
public class DragCircle extends DepartureOverlay {

    private LatLng center;
    private int radius;
    private DragCircleStyle style;
    private boolean over;
    private FenceInfo startFence;
    private CircleOptions options;

    /** Shows the circle around the centre in the style. */
    public void drawDragInfo(RpcPoi centerPoi, DragCircleStyle style) {
        this.style = style;
        updateDragInfo(centerPoi);
    }

    public void updateDragInfo(RpcPoi centerPoi) {
        center = centerPoi == null || centerPoi.base_info == null ? null
                : new LatLng(centerPoi.base_info.lat, centerPoi.base_info.lng);
        refresh();
    }

    /** The server's border: its radius, and its centre (else the given one). */
    public void updateDragBorder(ReverseStationsInfo.DragBorderInfo border, RpcPoi centerPoi) {
        radius = border == null ? 0 : border.radius;
        updateDragInfo(border != null && border.centerPos != null ? border.centerPos : centerPoi);
    }

    public void updateStartFence(FenceInfo fenceInfo) {
        startFence = fenceInfo;
    }

    public boolean isOverCircle(LatLng point) {
        return center != null && radius > 0 && point != null && Map.distanceBetween(center, point) > radius;
    }

    public void onOverCircle() {
        over = true;
        refresh();
    }

    public void onInCircle() {
        over = false;
        refresh();
    }

    public LatLng getCenter() {
        return center;
    }

    /** What the map draws; null while there is no circle. */
    public CircleOptions getOptions() {
        return options;
    }

    private void refresh() {
        if (style == null || center == null || radius <= 0) {
            options = null;
            return;
        }
        options = new CircleOptions().center(center).radius(radius).fillColor(style.fillColor)
                .strokeColor(over ? style.overStrokeColor : style.strokeColor);
        options.setWidth(style.strokeWidth);
    }
}
