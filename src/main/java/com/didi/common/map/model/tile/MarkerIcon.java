/*
 * Pairs a bitmap descriptor with two anchor floats so it can serve as a tile overlay icon. The
 * values are stored and returned exactly as given, with no range checks, and TileOverlayOptions
 * gathers these objects in its icon list.
 */
package com.didi.common.map.model.tile;

import com.didi.common.map.model.BitmapDescriptor;

/**
 * 表示图标的对象
 */
public class MarkerIcon {

    /**
     * 图标
     */
    private BitmapDescriptor icon;

    private float anchorU;

    private float anchorV;


    /**
     * Leaves the icon null and both anchors at 0 until the setters run.
     */
    public MarkerIcon() {

    }

    public MarkerIcon(BitmapDescriptor icon, float anchorU, float anchorV) {
        this.icon = icon;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public void setAnchorU(float anchorU) {
        this.anchorU = anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchorV(float anchorV) {
        this.anchorV = anchorV;
    }
}
