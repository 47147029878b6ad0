/* Stand-in for the in-house map SDK: one image of a collision marker with its anchor. */
package com.didi.common.map.model.collision;

import com.didi.common.map.model.BitmapDescriptor;

public class AnchorBitmapDescriptor {
    private final BitmapDescriptor bitmapDescriptor;
    private final float anchorX;
    private final float anchorY;

    public AnchorBitmapDescriptor(BitmapDescriptor bitmapDescriptor, float anchorX, float anchorY) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    float getAnchorX() {
        return anchorX;
    }

    float getAnchorY() {
        return anchorY;
    }
}
