/*
 * Stand-in for the in-house map SDK's tile overlay on the map (the renderer is not rebuilt): it keeps
 * what the overlay sets, answers from it, and takes itself off its map when removed. Nothing is drawn.
 */
package com.didi.common.map;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.tile.MarkerIcon;
import com.didi.common.map.model.tile.OverlayController;
import com.didi.common.map.model.tile.TileOverlay;
import com.didi.common.map.model.tile.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

class TileOverlayController implements OverlayController {
    private final Map map;
    private final String id;
    TileOverlay overlay;
    private TileOverlayOptions options;
    private List<MarkerIcon> icons = new ArrayList<>();
    private List<LatLng> points = new ArrayList<>();
    private TileOverlay.TileHitTest hitTest;
    private int zIndex;

    TileOverlayController(Map map, String id, TileOverlayOptions options) {
        this.map = map;
        this.id = id;
        setOptions(options);
    }

    void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    @Override
    public int getZoomLevel() {
        return (int) map.getCameraPosition().zoom;
    }

    @Override
    public void setPosition(LatLng position) {
        options.setPosition(position);
    }

    @Override
    public LatLng getPosition() {
        return options.getPosition();
    }

    /** The screen width of the tile, in pixels. */
    @Override
    public int getWidth(Context context) {
        return Math.round(options.getTileSize() * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getHeight(Context context) {
        return getWidth(context);
    }

    @Override
    public int getTileSize() {
        return options.getTileSize();
    }

    @Override
    public void setTileSize(int tileSize) {
        options.setTileSize(tileSize);
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    @Override
    public void setLayer(int layer) {
        options.setLayer(layer);
    }

    @Override
    public float getTransparency() {
        return options.getTransparency();
    }

    @Override
    public void setTransparency(float transparency) {
        options.setTransparency(transparency);
    }

    @Override
    public void setIcons(List<MarkerIcon> icons) {
        this.icons = icons == null ? new ArrayList<>() : new ArrayList<>(icons);
    }

    @Override
    public Object getTag() {
        return options.getTileInfo();
    }

    @Override
    public boolean isFadeIn() {
        return options.isFadeIn();
    }

    @Override
    public boolean isVisible() {
        return options.isVisible();
    }

    @Override
    public void setVisible(boolean isVisible) {
        options.setVisible(isVisible);
    }

    @Override
    public void setZIndex(int layer) {
        zIndex = layer;
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public void setOptions(TileOverlayOptions options) {
        this.options = options != null ? options : new TileOverlayOptions((LatLng) null);
        if (this.options.getIcons() != null && !this.options.getIcons().isEmpty()) {
            setIcons(this.options.getIcons());
        }
    }

    @Override
    public void remove() {
        map.removeTileOverlay(this);
    }

    @Override
    public void setHitTest(TileOverlay.TileHitTest hitTest) {
        this.hitTest = hitTest;
    }

    @Override
    public String getId() {
        return id;
    }

    /** The tile's square on the screen, centred on its position; null while it has none. */
    @Override
    public Rect getBounds() {
        LatLng position = options.getPosition();
        if (position == null) {
            return null;
        }
        android.graphics.PointF center = map.getProjection().toScreenLocation(position);
        int half = options.getTileSize() / 2;
        return new Rect((int) center.x - half, (int) center.y - half, (int) center.x + half, (int) center.y + half);
    }
}
