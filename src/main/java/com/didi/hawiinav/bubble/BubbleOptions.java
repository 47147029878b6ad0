/*
 * Collects display settings for a bubble: a position, bitmap options keyed by int and paired with
 * an int array, zoom, size, offset, anchor and an enabled flag, plus the bitmap loader fixed at
 * construction. Setters return this for chaining, and getBitmapOptions hands back the live map
 * rather than a copy.
 */
package com.didi.hawiinav.bubble;

import android.util.Pair;

import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;

public class BubbleOptions {
  private LatLng position;

  /**
   * Keyed by a caller-chosen int; putting the same key again replaces the earlier pair.
   */
  private HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>> bitmapOptions = new HashMap<>(4);

  /**
   * Defaults before any setter runs: zoom 13, size 16, offset 0, disabled, anchor 0.
   */
  private int zoom = 13;

  private boolean enabled = false;

  private int size = 16;

  private int offset = 0;

  private int anchor;

  private final BaseBubbleBitmapLoader loader;

  public BubbleOptions(BaseBubbleBitmapLoader loader) {
    this.loader = loader;
  }

  /**
   * A null option is ignored and leaves the map unchanged. The array is stored by reference, so
   * later edits by the caller show through.
   */
  public BubbleOptions putBitmapOption(int key, BaseBubbleBitmapOpt option, int synthesizeType[]) {
    if (option != null) {
      if (this.bitmapOptions == null) {
        this.bitmapOptions = new HashMap<>(4);
      }
      Pair pair = new Pair(option, synthesizeType);
      this.bitmapOptions.put(key, pair);
    }
    return this;
  }

  public BubbleOptions setAnchor(int anchor) {
    this.anchor = anchor;
    return this;
  }

  public BubbleOptions setOffset(int offset) {
    this.offset = offset;
    return this;
  }

  public int getOffset() {
    return this.offset;
  }

  public BubbleOptions setPosition(LatLng position) {
    this.position = position;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public int getZoom() {
    return this.zoom;
  }

  public BubbleOptions setZoom(int zoom) {
    this.zoom = zoom;
    return this;
  }

  public int getSize() {
    return this.size;
  }

  public BubbleOptions setSize(int size) {
    this.size = size;
    return this;
  }

  public HashMap<Integer, Pair<BaseBubbleBitmapOpt, int[]>> getBitmapOptions() {
    return this.bitmapOptions;
  }

  public BaseBubbleBitmapLoader getLoader() {
    return this.loader;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public BubbleOptions setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }
}
