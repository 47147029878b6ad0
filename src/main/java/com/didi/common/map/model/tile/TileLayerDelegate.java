package com.didi.common.map.model.tile;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * 瓦片图层代理。
 *
 */
public interface TileLayerDelegate {

    /**
     * 添加瓦片覆盖物。
     *
     * @param options 介绍见 {@link TileOverlayOptions} 类。
     * @return 返回的瓦片覆盖物对象
     */
    TileOverlay addTileOverlay(TileOverlayOptions options);

    /**
     * TileLayer passes the list through with no copy or null check.
     */
    void setPoints(List<LatLng> points);

    void clear();

    /**
     * 删除此瓦片图层。
     */
    void remove();
}
