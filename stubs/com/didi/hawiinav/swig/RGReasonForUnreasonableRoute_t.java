// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGReasonForUnreasonableRoute_t {
    private RGGeoPoint_t actualLocation;
    private float iconAngle;
    private long reasonID;
    private RGTrafficRegulationsTypeEnum trafficRegulationsType;
    private RGUnreasonableRouteTypeEnum type;

    public void setActualLocation(RGGeoPoint_t value) {
        actualLocation = value;
    }

    public RGGeoPoint_t getActualLocation() {
        return actualLocation;
    }

    public void setIconAngle(float value) {
        iconAngle = value;
    }

    public float getIconAngle() {
        return iconAngle;
    }

    public void setReasonID(long value) {
        reasonID = value;
    }

    public long getReasonID() {
        return reasonID;
    }

    public void setTrafficRegulationsType(RGTrafficRegulationsTypeEnum value) {
        trafficRegulationsType = value;
    }

    public RGTrafficRegulationsTypeEnum getTrafficRegulationsType() {
        return trafficRegulationsType;
    }

    public void setType(RGUnreasonableRouteTypeEnum value) {
        type = value;
    }

    public RGUnreasonableRouteTypeEnum getType() {
        return type;
    }
}
