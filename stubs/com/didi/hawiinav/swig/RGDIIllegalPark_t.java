// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIIllegalPark_t {
    private int eventId;
    private java.math.BigInteger routeId;
    private java.math.BigInteger linkId;
    private RGDIFlashStateEnum flashState;
    private boolean forceUpdate;
    private float startOffsetRate;
    private float endOffsetRate;
    private RGMapRoutePoint_t startPos;
    private RGMapRoutePoint_t endPos;
    private RGMapRoutePoint_t iconPoint;

    public void setEventId(int value) {
        eventId = value;
    }

    public int getEventId() {
        return eventId;
    }

    public void setRouteId(java.math.BigInteger value) {
        routeId = value;
    }

    public java.math.BigInteger getRouteId() {
        return routeId;
    }

    public void setLinkId(java.math.BigInteger value) {
        linkId = value;
    }

    public java.math.BigInteger getLinkId() {
        return linkId;
    }

    public void setFlashState(RGDIFlashStateEnum value) {
        flashState = value;
    }

    public RGDIFlashStateEnum getFlashState() {
        return flashState;
    }

    public void setForceUpdate(boolean value) {
        forceUpdate = value;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setStartOffsetRate(float value) {
        startOffsetRate = value;
    }

    public float getStartOffsetRate() {
        return startOffsetRate;
    }

    public void setEndOffsetRate(float value) {
        endOffsetRate = value;
    }

    public float getEndOffsetRate() {
        return endOffsetRate;
    }

    public void setStartPos(RGMapRoutePoint_t value) {
        startPos = value;
    }

    public RGMapRoutePoint_t getStartPos() {
        return startPos;
    }

    public void setEndPos(RGMapRoutePoint_t value) {
        endPos = value;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public void setIconPoint(RGMapRoutePoint_t value) {
        iconPoint = value;
    }

    public RGMapRoutePoint_t getIconPoint() {
        return iconPoint;
    }
}
