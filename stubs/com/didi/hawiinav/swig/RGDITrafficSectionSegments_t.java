// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficSectionSegments_t {
    private RGDITrafficSectionSegment_t[] segments;
    private int count;
    private int leftDistance;
    private int leftTime;
    private long eventId;
    private java.math.BigInteger messageId;

    public void setSegments(RGDITrafficSectionSegment_t[] value) {
        segments = value;
    }

    public RGDITrafficSectionSegment_t[] getSegments() {
        return segments;
    }

    public void setCount(int value) {
        count = value;
    }

    public int getCount() {
        return count;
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
}
