// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGPassingPoint_t {
    private long coorIdx;
    private RGGeoPoint_t geoPoint;
    private int index;

    public void setCoorIdx(long value) {
        coorIdx = value;
    }

    public long getCoorIdx() {
        return coorIdx;
    }

    public void setGeoPoint(RGGeoPoint_t value) {
        geoPoint = value;
    }

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    public void setIndex(int value) {
        index = value;
    }

    public int getIndex() {
        return index;
    }
}
