package com.didi.common.map.overlay;

/**
 * An overlay that is drawn with a width and may take clicks.
 */
public interface OverlayElement extends Overlay {

    public int getWidth();

    public boolean isClickable();
}
