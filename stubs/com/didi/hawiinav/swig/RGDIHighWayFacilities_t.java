// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIHighWayFacilities_t {
    private int[] name;
    private RGHighWayFacilitiesKindEnum facKind;
    private int distVehicleToTarget;
    private RGHighWayFacilitiesSubKindEnum[] subKinds;
    private int subKindsCnt;

    public void setName(int[] value) {
        name = value;
    }

    public int[] getName() {
        return name;
    }

    public void setFacKind(RGHighWayFacilitiesKindEnum value) {
        facKind = value;
    }

    public RGHighWayFacilitiesKindEnum getFacKind() {
        return facKind;
    }

    public void setDistVehicleToTarget(int value) {
        distVehicleToTarget = value;
    }

    public int getDistVehicleToTarget() {
        return distVehicleToTarget;
    }

    public void setSubKinds(RGHighWayFacilitiesSubKindEnum[] value) {
        subKinds = value;
    }

    public RGHighWayFacilitiesSubKindEnum[] getSubKinds() {
        return subKinds;
    }

    public void setSubKindsCnt(int value) {
        subKindsCnt = value;
    }

    public int getSubKindsCnt() {
        return subKindsCnt;
    }
}
