/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.model;

import android.graphics.PointF;

import com.didi.map.outer.map.DMarker;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.animation.Animation;

public class Marker implements DMarker {
    private final DidiMap map;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible;
    private float zIndex;
    private float rotation;
    private float angle;
    private float alpha;
    private PointF scale = new PointF(1f, 1f);
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private DidiMap.OnMarkerClickListener onClickListener;

    public Marker(DidiMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.rotation = options.getRotation();
        this.alpha = options.getAlpha();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public PointF getScale() {
        return scale;
    }

    public void setScale(PointF scale) {
        this.scale = scale;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        onClickListener = listener;
    }

    public DidiMap.OnMarkerClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Nothing is drawn, so the animation ends at once: its end state is applied and the listeners told. */
    public void startAnimation() {
        Animation.AnimationListener listener = animationListener;
        if (listener == null && animation != null) {
            listener = animation.getAnimationListener();
        }
        if (animation != null) {
            animation.applyTo(this);
        }
        if (listener != null) {
            listener.onAnimationStart();
            listener.onAnimationEnd();
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            map.removeMarker(this);
        }
    }
}
