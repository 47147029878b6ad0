/*
 * Holds the settings of one tile overlay on top of OverlayStyle. The constructor sets either a
 * position or a TileInfo. The other settings are tile size, visibility, rotation, fade-in, layer,
 * transparency, flags and an icon list. TileOverlay keeps this instance and writes to it as its
 * own setters run, so the object is state shared by the caller, TileOverlay and the controller.
 * Most members are plain fields with getters and setters and no validation.
 */
package com.didi.common.map.model.tile;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.overlay.OverlayStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 瓦片覆盖物的设置
 */
public class TileOverlayOptions extends OverlayStyle {

	/**
	 * Final and set only by the constructors; the LatLng constructor leaves it null.
	 */
	private final TileInfo tileInfo;
	private LatLng position;
	/**
	 * Starts at 256, the same default TileOverlay reports when it has no controller.
	 */
	private int tileSize = DEFAULT_TILE_SIZE;
	private boolean tileVisible = false;
	private float rotation = 0f;
	private boolean fadeIn = false;

	public static final int NONE = -1;
	public static final int FLAG_MASK = 0x8000;
	public static final int MIN_ZOOM = 2;
	public static final int MAX_ZOOM = 0x7FFE;
	public static final int DEFAULT_TILE_SIZE = 256;

	/**
	 * Defaults to 1.0; setTransparency stores any value without clamping.
	 */
	protected float transparency = 1.0f;
	private int layer;
	protected boolean dirty = false;
	protected boolean tileClickable = false;
	protected boolean enabled = true;

	/**
	 * A final list owned by this object; getIcons returns it directly, so callers can add or
	 * remove entries, and addIcon also accepts duplicates.
	 */
	private final List<MarkerIcon> icons = new ArrayList<MarkerIcon>();

	public static final int ICON_LIMIT = 0x10;

	public int getTileSize() {
		return tileSize;
	}

	public void setTileSize(int tileSize) {
		this.tileSize = tileSize;
	}

	public boolean isTileVisible() {
		return tileVisible;
	}

	public void setTileVisible(boolean tileVisible) {
		this.tileVisible = tileVisible;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean isFadeIn() {
		return fadeIn;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public float getTransparency() {
		return transparency;
	}

	public void setTransparency(float transparency) {
		this.transparency = transparency;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isTileClickable() {
		return tileClickable;
	}

	public void setTileClickable(boolean tileClickable) {
		this.tileClickable = tileClickable;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<MarkerIcon> getIcons() {
		return icons;
	}

	/**
	 * Returns this so calls can be chained: new TileOverlayOptions(pos).addIcon(a).addIcon(b)
	 * leaves two icons in the list.
	 */
	public TileOverlayOptions addIcon(MarkerIcon icon) {
		icons.add(icon);
		return this;
	}

	public TileInfo getTileInfo() {
		return tileInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/**
	 * 根据位置创建图层设置。
	 * 
	 * @param position
	 *            位置
	 */
	public TileOverlayOptions(LatLng position) {
		this.position = position;
		this.tileInfo = null;
	}

	/**
	 * 根据瓦片信息创建图层设置 {@link TileInfo} 类。
	 * 
	 * @param tileInfo
	 *            瓦片信息
	 */
	public TileOverlayOptions(TileInfo tileInfo) {
		// The position stays null here, so getPosition returns null until setPosition is called.
		this.tileInfo = tileInfo;
	}

	/**
	 * A plain data holder with public fields and no constructor logic; every field starts as null
	 * or 0.
	 */
	public static class TileInfo {
		public int[] indices;

		public int[] offsets;

		public int count;

		public List<LatLng> points;

		public long timestamp;
	}
}
