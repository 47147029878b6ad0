package com.didi.hawiinav.core.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** A junction's enlarged picture: its background and arrow layers, named by their picture names. */
public class CrossingPicDrawable extends LayerDrawable {
    public final String backgroundName;
    public final String arrowName;

    public CrossingPicDrawable(Drawable[] layers, String backgroundName, String arrowName) {
        super(layers);
        this.backgroundName = backgroundName;
        this.arrowName = arrowName;
    }
}
