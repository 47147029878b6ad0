package com.didi.common.map.overlay;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * An element drawn over the map with a style, a width and a click state.
 */
public interface OverlayElement {

    public String getId();

    public Object getTag();

    public List<LatLng> getPoints();

    public void setStyle(OverlayStyle style);

    public OverlayStyle getStyle();

    public void setZIndex(int zIndex);

    public void setVisible(boolean visible);

    public boolean isVisible();

    public int getWidth();

    public boolean isClickable();
}
