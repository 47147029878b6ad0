package com.didi.common.map.model;

/**
 * The state of the map when a snapshot bitmap was taken.
 */
public class BitmapInfo {
    public final CameraPosition cameraPosition;

    public BitmapInfo(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
