// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGRoadName_t {
    private RGMapRoutePoint_t beginPos;
    private RGMapRoutePoint_t endPos;
    private int[] roadName;

    public void setBeginPos(RGMapRoutePoint_t value) {
        beginPos = value;
    }

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public void setEndPos(RGMapRoutePoint_t value) {
        endPos = value;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public void setRoadName(int[] value) {
        roadName = value;
    }

    public int[] getRoadName() {
        return roadName;
    }
}
