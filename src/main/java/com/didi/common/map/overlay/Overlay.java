/*
 * Common contract for a map overlay. It covers z-order, visibility, an id and tag, a removable
 * flag, its LatLng points and an OverlayStyle.
 */
package com.didi.common.map.overlay;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface Overlay {

    public void setZIndex(int value);

    public int getZIndex();

    public void setVisible(boolean visible);

    public boolean isVisible();

    public String getId();

    public Object getTag();

    public boolean isRemovable();

    /**
     * 获取图层的经纬度点
     *
     * @return 该图层上所有的经纬度点
     */
    public List<LatLng> getPoints();

    public void setStyle(OverlayStyle overlay);

    public OverlayStyle getStyle();
}
