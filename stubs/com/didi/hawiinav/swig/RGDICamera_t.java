// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDICamera_t {
    private int distance;
    private int id;
    private RGCameraKindEnum kind;
    private long limitSpeedValue;
    private long priority;
    private RGMapRoutePoint_t targetPos;

    public void setDistance(int value) {
        distance = value;
    }

    public int getDistance() {
        return distance;
    }

    public void setId(int value) {
        id = value;
    }

    public int getId() {
        return id;
    }

    public void setKind(RGCameraKindEnum value) {
        kind = value;
    }

    public RGCameraKindEnum getKind() {
        return kind;
    }

    public void setLimitSpeedValue(long value) {
        limitSpeedValue = value;
    }

    public long getLimitSpeedValue() {
        return limitSpeedValue;
    }

    public void setPriority(long value) {
        priority = value;
    }

    public long getPriority() {
        return priority;
    }

    public void setTargetPos(RGMapRoutePoint_t value) {
        targetPos = value;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }
}
