// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficSection_t {
    private RGMapRoutePoint_t startPos;
    private RGMapRoutePoint_t flexibleEndPos;
    private int leftDistance;
    private int leftTime;
    private long eventId;
    private java.math.BigInteger messageId;
    private TrafficJamTypeEnum currentJamType;
    private RGTrafficIconPoint_t accidentInfo;
    private RGDITrafficImage_t jamImageInfo;

    public void setStartPos(RGMapRoutePoint_t value) {
        startPos = value;
    }

    public RGMapRoutePoint_t getStartPos() {
        return startPos;
    }

    public void setFlexibleEndPos(RGMapRoutePoint_t value) {
        flexibleEndPos = value;
    }

    public RGMapRoutePoint_t getFlexibleEndPos() {
        return flexibleEndPos;
    }

    public void setLeftDistance(int value) {
        leftDistance = value;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftTime(int value) {
        leftTime = value;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setEventId(long value) {
        eventId = value;
    }

    public long getEventId() {
        return eventId;
    }

    public void setMessageId(java.math.BigInteger value) {
        messageId = value;
    }

    public java.math.BigInteger getMessageId() {
        return messageId;
    }

    public void setCurrentJamType(TrafficJamTypeEnum value) {
        currentJamType = value;
    }

    public TrafficJamTypeEnum getCurrentJamType() {
        return currentJamType;
    }

    public void setAccidentInfo(RGTrafficIconPoint_t value) {
        accidentInfo = value;
    }

    public RGTrafficIconPoint_t getAccidentInfo() {
        return accidentInfo;
    }

    public void setJamImageInfo(RGDITrafficImage_t value) {
        jamImageInfo = value;
    }

    public RGDITrafficImage_t getJamImageInfo() {
        return jamImageInfo;
    }
}
