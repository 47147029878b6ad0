package com.didi.common.map.model.tile;

import android.graphics.Rect;

/**
 * Holds a rectangular region.
 */
public class BoundsInfo {
    /**
     * Stored as given with no copy, so later changes to the passed Rect show through getBounds.
     */
    private Rect bounds;

    public Rect getBounds() {
        return bounds;
    }

    /** Sets the region and returns this object. */
    public BoundsInfo setBounds(Rect bounds) {
        this.bounds = bounds;
        return this;
    }
}
