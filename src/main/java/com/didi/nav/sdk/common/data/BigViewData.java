/*
 * Holds the image for a large view in one of two exclusive states: a Drawable, or vector mode with
 * no Drawable. Each setter switches state and clears the other state's data, and both constructors
 * go through a setter.
 */
package com.didi.nav.sdk.common.data;

import android.graphics.drawable.Drawable;

/**
 * 大图数据对象
 */
public class BigViewData {
    public static final String TYPE_CROSS = "TYPE_CROSS";
    public static final String TYPE_NAV_END = "TYPE_NAV_END";
    private Drawable drawable;
    private boolean vectorMode;

    public BigViewData(Drawable drawable) {
        setDrawable(drawable);
    }

    public BigViewData(boolean vectorMode) {
        setVectorMode();
    }

    /**
     * 设置大图
     *
     * @param drawable 大图
     */
    public void setDrawable(Drawable drawable) {
        // Clearing vectorMode here keeps the two states exclusive, so a drawable and vector mode
        // are never set together.
        this.vectorMode = false;
        this.drawable = drawable;
    }

    /**
     * Drops any drawable, so getDrawable returns null for as long as isVectorMode is true.
     */
    public void setVectorMode() {
        this.vectorMode = true;
        this.drawable = null;
    }

    /**
     * 获取大图
     *
     * @return 大图
     */
    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isVectorMode() {
        return vectorMode;
    }

    @Override
    public String toString() {
        return "BigViewData{" +
                "drawable=" + drawable +
                ", isVector=" + vectorMode +
                '}';
    }
}
