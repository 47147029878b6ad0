/*
 * Mutable holder for a single Drawable, with no null checks, so the drawable may be null and can
 * be replaced after construction.
 */
package com.didi.nav.sdk.common.data;

import android.graphics.drawable.Drawable;

public class NavEndData {
    private Drawable mDrawable;

    public NavEndData(Drawable drawable) {
        this.mDrawable = drawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    @Override
    public String toString() {
        return "NavEndData{" +
                "drawable=" + mDrawable +
                '}';
    }
}
