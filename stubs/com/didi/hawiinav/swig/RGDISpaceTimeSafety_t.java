// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDISpaceTimeSafety_t {
    private long eventId;
    private int limitSpeed;
    private int sightCategory;
    private int style;
    private RGMapRoutePoint_t targetPos;

    public void setEventId(long value) {
        eventId = value;
    }

    public long getEventId() {
        return eventId;
    }

    public void setLimitSpeed(int value) {
        limitSpeed = value;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public void setSightCategory(int value) {
        sightCategory = value;
    }

    public int getSightCategory() {
        return sightCategory;
    }

    public void setStyle(int value) {
        style = value;
    }

    public int getStyle() {
        return style;
    }

    public void setTargetPos(RGMapRoutePoint_t value) {
        targetPos = value;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }
}
