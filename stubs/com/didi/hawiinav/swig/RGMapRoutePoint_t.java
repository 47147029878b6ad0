// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGMapRoutePoint_t {
    private int coorIdx;
    private float shapeOffset;
    private RGGeoPoint_t geoPoint;

    public void setCoorIdx(int value) {
        coorIdx = value;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setShapeOffset(float value) {
        shapeOffset = value;
    }

    public float getShapeOffset() {
        return shapeOffset;
    }

    public void setGeoPoint(RGGeoPoint_t value) {
        geoPoint = value;
    }

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }
}
