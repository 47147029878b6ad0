/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

/** A safety sight on the road ahead (a spot to slow down at), as a road event of the guidance. */
public class SpaceTimeSafetyEvent extends NavRoadPoints {
    private long eventId;
    private int type;
    private LatLng position;
    private int sightCategory;
    private int limitSpeed;

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setSightCategory(int sightCategory) {
        this.sightCategory = sightCategory;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    @Override
    public String toString() {
        return "SpaceTimeSafetyEvent{eventId=" + eventId + ", type=" + type + ", position=" + position
                + ", sightCategory=" + sightCategory + ", limitSpeed=" + limitSpeed + "}";
    }
}
