/*
 * Presents one tile overlay to callers as an OverlayElement and keeps a TileOverlayOptions record
 * beside an OverlayController that does the work. Setters usually write a value to the options,
 * when present, and then to the controller, so both hold the same value. Getters mostly ask the
 * controller and fall back to null, 0 or the default tile size when it is absent. Visibility,
 * clickability and getWidth() are read from the options instead. Options start null and are
 * attached only through setStyle, so until then the setters update only the controller.
 */
package com.didi.common.map.model.tile;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.overlay.OverlayElement;
import com.didi.common.map.overlay.OverlayStyle;

import java.util.List;

/**
 * 瓦片覆盖物
 *
 */
public class TileOverlay implements OverlayElement {
    /**
     * 瓦片设置
     */
    private TileOverlayOptions options;

    /**
     * tile大小
     */
    public final int tileSize = 256;

    /**
     * 具体操作的controller
     */
    private OverlayController controller;

    /**
     * 不支持获取点集合
     *
     * @return List<LatLng>
     */
    @Override
    public List<LatLng> getPoints() {
        return null;
    }

    /**
     * 返回{@link OverlayStyle}基类，可以强转为具体的对象
     *
     * @return OverlayStyle
     */
    @Override
    public OverlayStyle getStyle() {
        // Returns null until setStyle has attached options.
        return getOptions();
    }

    /**
     * The controller may be null, in which case every delegating method falls back to its default
     * result or does nothing.
     */
    public TileOverlay(OverlayController controller) {
        this.controller = controller;
    }

    public void remove() {
        if (controller != null) {
            controller.remove();
        }
    }

    /**
     * 设置瓦片点击事件
     *
     * @param hitTest 点击事件
     */
    public void setHitTest(TileHitTest hitTest) {
        if (controller != null) {
            controller.setHitTest(hitTest);
        }
    }

    /**
     * 获取瓦片覆盖物的区域
     *
     * @return 覆盖范围
     */
    public Rect getBounds() {
        return controller != null ? controller.getBounds() : null;
    }

    /**
     * The options are updated as well, so getStyle carries the new position even though
     * getPosition reads it from the controller.
     */
    public void setPosition(LatLng position) {
        if (options != null) {
            options.setPosition(position);
        }
        if (controller != null) {
            controller.setPosition(position);
        }
    }

    public LatLng getPosition() {
        return controller != null ? controller.getPosition() : null;
    }

    public int getWidth(Context context) {
        return controller != null ? controller.getWidth(context) : 0;
    }

    public int getHeight(Context context) {
        return controller != null ? controller.getHeight(context) : 0;
    }

    public int getTileSize() {
        // With no controller this reports TileOverlayOptions.DEFAULT_TILE_SIZE, 256, not the
        // tileSize stored in the options, so a value set without a controller does not show here.
        return controller != null ? controller.getTileSize() : TileOverlayOptions.DEFAULT_TILE_SIZE;
    }

    public void setTileSize(int tileSize) {
        if (options != null) {
            options.setTileSize(tileSize);
        }
        if (controller != null) {
            controller.setTileSize(tileSize);
        }
    }

    public int getZIndex() {
        return controller != null ? controller.getZIndex() : 0;
    }

    /**
     * The layer goes to the options' layer field and to controller.setLayer; it is separate from
     * setZIndex, which writes the z-index.
     */
    public void setLayer(int layer) {
        if (options != null) {
            options.setLayer(layer);
        }

        if (controller != null) {
            controller.setLayer(layer);
        }
    }

    public float getTransparency() {
        // Without a controller this returns 0, although new options default their transparency to
        // 1.0.
        return controller != null ? controller.getTransparency() : 0;
    }

    public void setTransparency(float transparency) {
        if (options != null) {
            options.setTransparency(transparency);
        }
        if (controller != null) {
            controller.setTransparency(transparency);
        }
    }

    /**
     * Icons go only to the controller; the options' own icon list, filled by addIcon, is left
     * unchanged.
     */
    public void setIcons(List<MarkerIcon> icons) {
        if (controller != null) {
            controller.setIcons(icons);
        }
    }

    @Override
    public void setStyle(OverlayStyle style) {
        // Any other style type, including null, is ignored and the current options are kept.
        if (!(style instanceof TileOverlayOptions)) {
            return;
        }
        // The object itself is stored rather than a copy, so the caller's later changes show up
        // here and in what getStyle returns.
        this.options = (TileOverlayOptions) style;
        if (controller != null) {
            controller.setOptions(options);
        }
    }

    public TileOverlayOptions getOptions() {
        return options;
    }

    @Override
    public String getId() {
        return controller != null ? controller.getId() : null;
    }

    /**
     * 设置覆盖物的图层值
     *
     * @param layer 图层值
     */
    @Override
    public void setZIndex(int layer) {
        // Unlike the other setters, this one updates the controller before the options; both end
        // up with the same value either way.
        if (controller != null) {
            controller.setZIndex(layer);
        }

        if (options != null) {
            options.setZIndex(layer);
        }
    }

    @Override
    public int getWidth() {
        // Width comes from the options, not from the controller's getWidth(Context), so the two
        // width methods can return different values.
        return options != null ? options.getWidth() : 0;
    }

    /**
     * 设置覆盖物是否可见
     *
     * @param isVisible 是否可见
     */
    @Override
    public void setVisible(boolean isVisible) {
        if (controller != null) {
            controller.setVisible(isVisible);
        }

        if (options != null) {
            options.setVisible(isVisible);
        }
    }

    @Override
    public boolean isClickable() {
        return options != null ? options.isClickable() : false;
    }

    @Override
    public boolean isVisible() {
        // Read from the options, so with no options attached this returns false even after
        // setVisible has reached the controller.
        return options != null ? options.isVisible() : false;
    }

    @Override
    public Object getTag() {
        return controller != null ? controller.getTag() : null;
    }

    /**
     * Tile 命中测试
     */
    public interface TileHitTest {
        // 命中测试
        boolean isHit();

        // 命中测试
        boolean isHitAt(float x, float y);
    }
}
