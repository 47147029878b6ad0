/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): a traffic event ahead on a route, by point index and offset. */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class TrafficEventElement {
    private final long routeId;
    private final long eventId;
    private final int pointIndex;
    private final float pointOffset;
    private final LatLng position;

    public TrafficEventElement(long routeId, long eventId, int pointIndex, float pointOffset, LatLng position) {
        this.routeId = routeId;
        this.eventId = eventId;
        this.pointIndex = pointIndex;
        this.pointOffset = pointOffset;
        this.position = position;
    }

    public long getRouteId() {
        return routeId;
    }

    public long getEventId() {
        return eventId;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public float getPointOffset() {
        return pointOffset;
    }

    public LatLng getPosition() {
        return position;
    }
}
