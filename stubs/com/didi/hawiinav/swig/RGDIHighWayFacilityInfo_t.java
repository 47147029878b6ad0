// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIHighWayFacilityInfo_t {
    private int facilityCnt;
    private RGDIHighWayFacilities_t[] infoDIHighWayFacilities;

    public void setFacilityCnt(int value) {
        facilityCnt = value;
    }

    public int getFacilityCnt() {
        return facilityCnt;
    }

    public void setInfoDIHighWayFacilities(RGDIHighWayFacilities_t[] value) {
        infoDIHighWayFacilities = value;
    }

    public RGDIHighWayFacilities_t[] getInfoDIHighWayFacilities() {
        return infoDIHighWayFacilities;
    }
}
