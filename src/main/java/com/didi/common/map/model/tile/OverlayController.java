/*
 * Defines the operations a tile overlay hands to the object that does the real map work.
 * TileOverlay holds one implementation and passes most of its getters and setters straight
 * through, either alone or after first updating its own options object.
 */
package com.didi.common.map.model.tile;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * 瓦片覆盖物的控制接口
 *
 */
public interface OverlayController {

    public int getZoomLevel();

    public void setPosition(LatLng position);

    public LatLng getPosition();

    /**
     * Width and height here take a Context, unlike OverlayElement's getWidth(), which TileOverlay
     * answers from its options instead.
     */
    public int getWidth(Context context);

    public int getHeight(Context context);

    public int getTileSize();

    public void setTileSize(int tileSize);

    public int getZIndex();

    public void setLayer(int layer);

    public float getTransparency();

    public void setTransparency(float transparency);

    public void setIcons(List<MarkerIcon> icons);

    public Object getTag();

    public boolean isFadeIn();

    public boolean isVisible();

    public void setVisible(boolean isVisible);

    public void setZIndex(int layer);

    public List<LatLng> getPoints();

    /**
     * Receives the whole options object once TileOverlay.setStyle accepts a TileOverlayOptions.
     */
    public void setOptions(TileOverlayOptions options);

    public void remove();

    public void setHitTest(TileOverlay.TileHitTest hitTest);

    public String getId();

    public Rect getBounds();
}
