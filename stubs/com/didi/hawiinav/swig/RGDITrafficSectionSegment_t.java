// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficSectionSegment_t {
    private RGMapRoutePoint_t startPos;
    private RGMapRoutePoint_t endPos;
    private float startOffsetRate;
    private float endOffsetRate;
    private TrafficJamTypeEnum currentJamType;
    private RGTrafficIconPoint_t accidentInfo;
    private RGDITrafficImage_t jamImageInfo;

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
