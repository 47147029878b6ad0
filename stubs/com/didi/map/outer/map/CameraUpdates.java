/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;

public final class CameraUpdates {
    private CameraUpdates() {
    }

    /** Centres the camera on the point and keeps it locked there in the given mode. */
    public static CameraUpdate lockTo(LatLng latLng, int mode) {
        return new CameraUpdate(latLng, -1, null, 0, 0, 0, 0, mode);
    }
}
