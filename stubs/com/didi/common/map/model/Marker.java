/* Stand-in for the in-house map SDK: a marker kept by the Map stand-in; it draws nothing. */
package com.didi.common.map.model;

import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.overlay.MapElement;
import com.didi.common.map.overlay.Overlay;
import com.didi.common.map.overlay.OverlayStyle;

import java.util.Collections;
import java.util.List;

public class Marker implements MapElement, Overlay {
    private final String id;
    private final String group;
    private MarkerOptions options;
    private LatLng position;
    private boolean visible;
    private int zIndex;
    private float rotation;
    private float alpha;
    private Object tag;
    private boolean removed;
    private final com.didi.common.map.Map map;
    private Animation animation;
    private OverlayStyle style;
    private com.didi.common.map.Map.OnMarkerClickListener onClickListener;

    public Marker(com.didi.common.map.Map map, String id, String group, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.group = group;
        this.options = options;
        this.position = options.getPosition();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.rotation = options.getRotation();
        this.alpha = options.getAlpha();
    }

    @Override
    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setOptions(MarkerOptions options) {
        this.options = options;
        this.position = options.getPosition();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(android.content.Context context, BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    @Override
    public boolean isVisible() {
        return visible && !removed;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    @Override
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setOnClickListener(com.didi.common.map.Map.OnMarkerClickListener listener) {
        this.onClickListener = listener;
    }

    public com.didi.common.map.Map.OnMarkerClickListener getOnClickListener() {
        return onClickListener;
    }

    /** The stand-in keeps the animation and shows the marker at its end state at once. */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void startAnimation() {
        if (animation != null && animation.getAnimationListener() != null) {
            animation.getAnimationListener().onAnimationStart();
            animation.getAnimationListener().onAnimationEnd();
        }
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    @Override
    public List<LatLng> getPoints() {
        return position == null ? Collections.<LatLng>emptyList() : Collections.singletonList(position);
    }

    @Override
    public void setStyle(OverlayStyle style) {
        this.style = style;
    }

    @Override
    public OverlayStyle getStyle() {
        return style;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Called by the Map when it drops this marker. */
    public void markRemoved() {
        removed = true;
    }

    public void remove() {
        map.removeMarker(this);
        removed = true;
    }

    /** Puts this marker above every other marker of its map. */
    public void bringToFront() {
        int top = zIndex;
        for (Marker m : map.getMarkers()) {
            if (m != this) {
                top = Math.max(top, m.getZIndex() + 1);
            }
        }
        zIndex = top;
    }

    /** The icon's rectangle on screen, placed by the anchor; null without a position or icon. */
    public android.graphics.Rect getScreenBounds() {
        BitmapDescriptor icon = options.getIcon();
        if (position == null || icon == null) {
            return null;
        }
        android.graphics.PointF p = map.getProjection().toScreenLocation(position);
        int left = Math.round(p.x - icon.getWidth() * options.getAnchorU());
        int top = Math.round(p.y - icon.getHeight() * options.getAnchorV());
        return new android.graphics.Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
    }
}
