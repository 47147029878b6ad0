/*
 * Holds one traffic event along a route as plain public fields. Its identity is the eventId alone:
 * equals and hashCode both use only that field, so two instances with the same eventId but
 * different type, position or message count as one entry in a set or as one map key.
 */
package com.didi.navi.core.model.trafficevent;

import com.didi.map.outer.model.LatLng;

public class RoutePoint {
    public int coorEnd;
    public int coorStart;
    public float completeRecognize = 0.0f;
    public int eventId;
    public int eventType;
    public int informType;
    public int level;
    public String msg;
    public int priority;
    /**
     * Both LatLng fields start at (0, 0) rather than null, while beginPoint and endPoint stay null
     * until assigned.
     */
    public LatLng recognizeTimer = new LatLng(0.0d, 0.0d);
    public LatLng requestTag = new LatLng(0.0d, 0.0d);
    public int shapeType;
    public int speed;
    public int status;
    public int weight;
    public int type;
    public int color;
    public LatLng beginPoint;
    public LatLng endPoint;

    public String toString() {
        // Leaves out level, priority, status, weight, type, color and every LatLng field, so two
        // events that differ only there log the same.
        return "eventId:" + this.eventId + ", eventType:" + this.eventType + ", informType:" + this.informType + ", shapeType:" + this.shapeType + ", speed:" + this.speed + ", coorStart:" + this.coorStart + ", coorEnd:" + this.coorEnd + ", msg:" + this.msg;
    }

    public boolean equals(Object o) {
        if (o == null || !(o instanceof RoutePoint)) {
            return false;
        }
        return ((RoutePoint) o).eventId == this.eventId;
    }

    public int hashCode() {
        return this.eventId;
    }
}
