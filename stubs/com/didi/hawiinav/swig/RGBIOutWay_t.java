// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIOutWay_t {
    private RGBIBindPos_t lastBindPos;
    private int toastBehavior;
    private int mainSideYaw;
    private int force_yaw;
    private boolean delFirstPassPoint;
    private int destNo;
    private RGGeoPoint_t destGeoPoint;

    public void setLastBindPos(RGBIBindPos_t value) {
        lastBindPos = value;
    }

    public RGBIBindPos_t getLastBindPos() {
        return lastBindPos;
    }

    public void setToastBehavior(int value) {
        toastBehavior = value;
    }

    public int getToastBehavior() {
        return toastBehavior;
    }

    public void setMainSideYaw(int value) {
        mainSideYaw = value;
    }

    public int getMainSideYaw() {
        return mainSideYaw;
    }

    public void setForce_yaw(int value) {
        force_yaw = value;
    }

    public int getForce_yaw() {
        return force_yaw;
    }

    public void setDelFirstPassPoint(boolean value) {
        delFirstPassPoint = value;
    }

    public boolean getDelFirstPassPoint() {
        return delFirstPassPoint;
    }

    public void setDestNo(int value) {
        destNo = value;
    }

    public int getDestNo() {
        return destNo;
    }

    public void setDestGeoPoint(RGGeoPoint_t value) {
        destGeoPoint = value;
    }

    public RGGeoPoint_t getDestGeoPoint() {
        return destGeoPoint;
    }
}
