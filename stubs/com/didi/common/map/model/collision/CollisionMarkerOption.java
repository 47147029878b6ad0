/*
 * Stand-in for the in-house map SDK: what a collision marker is made from. The stand-in resolves no
 * collisions, so priority and collision type are kept but change nothing.
 */
package com.didi.common.map.model.collision;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CollisionMarkerOption {
    LatLng position;
    boolean draggable;
    float zIndex;
    boolean clickable = true;
    int priority;
    boolean visible = true;
    int collisionType;
    final List<AnchorBitmapDescriptor> anchorBitmaps = new ArrayList<>();

    public CollisionMarkerOption(LatLng position) {
        this.position = position;
    }

    public CollisionMarkerOption setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public CollisionMarkerOption setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public CollisionMarkerOption setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CollisionMarkerOption setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public CollisionMarkerOption setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public CollisionMarkerOption setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CollisionMarkerOption setCollisionType(int collisionType) {
        this.collisionType = collisionType;
        return this;
    }

    public CollisionMarkerOption addAnchorBitmap(AnchorBitmapDescriptor anchorBitmap) {
        if (anchorBitmap != null) {
            anchorBitmaps.add(anchorBitmap);
        }
        return this;
    }
}
