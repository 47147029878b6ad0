/*
 * Abstract base holding style values shared by overlays: width, visibility, clickability and
 * z-index, each read back through a getter. Each setter stores its value and returns this, so
 * calls can be chained, for example setWidth(4).setVisible(false). The chain's static type is
 * OverlayStyle, so setters that only a subclass declares must come before these in a chain.
 */
package com.didi.common.map.overlay;

/**
 * 图层样式的基类。
 */
public abstract class OverlayStyle {

    /**
     * 图层的宽度
     */
    protected int width = 0;

    /**
     * 图层的可见性
     */
    protected boolean visible = true;

    /**
     * 图层的可点击性
     */
    protected boolean clickable = true;

    /**
     * Drawing-order value; it defaults to 0 like width, while visible and clickable default to
     * true.
     */
    protected int zIndex = 0;

    public OverlayStyle() {
    }

    /**
     * 设置线宽或者边框的宽度
     *
     * @param width 线宽或者边框宽度
     */
    public OverlayStyle setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 获取线宽或者边框的宽度
     *
     * @return 线宽或者边框的宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置图层的可见性
     *
     * @param visible 图层是否可见
     */
    public OverlayStyle setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 获取图层的可见性
     *
     * @return 返回当前图层的可见性
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置可点击，默认可点击
     *
     * @param clickable 负责改变点击事件
     */
    public OverlayStyle setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * 获取是否可点击
     *
     * @return 图层的可点击性
     */
    public boolean isClickable() {
        return clickable;
    }

    public OverlayStyle setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }
}
