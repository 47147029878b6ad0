/*
 * Wraps a TileLayerDelegate and forwards adding overlays, setting points, clearing and removal to
 * it. A null delegate turns every call into a no-op, and addTileOverlay then returns null.
 */
package com.didi.common.map.model.tile;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * 瓦片对象
 *
 */
public class TileLayer {

    /**
     * 代理
     */
    private TileLayerDelegate delegate;

    /**
     * The delegate may be null; it is fixed here and has no setter.
     */
    public TileLayer(TileLayerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 添加瓦片覆盖物。
     *
     * @param options 介绍见 {@link TileOverlayOptions} 类。
     * @return 返回的瓦片覆盖物对象，代理为空时返回null。
     */
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return delegate != null ? delegate.addTileOverlay(options) : null;
    }

    /**
     * The points go to the delegate as passed; this method neither checks nor copies them.
     */
    public void setPoints(List<LatLng> points) {
        if (delegate != null) {
            delegate.setPoints(points);
        }
    }

    public void clear() {
        if (delegate != null) {
            delegate.clear();
        }
    }

    /**
     * 删除此瓦片图层。
     */
    public void remove() {
        if (delegate != null) {
            delegate.remove();
        }
    }
}
