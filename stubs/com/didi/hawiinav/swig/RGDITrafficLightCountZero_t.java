// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficLightCountZero_t {
    private RGTrafficLightInfo_t trafficLightInfo;
    private RGMapRoutePoint_t targetPos;

    public void setTrafficLightInfo(RGTrafficLightInfo_t value) {
        trafficLightInfo = value;
    }

    public RGTrafficLightInfo_t getTrafficLightInfo() {
        return trafficLightInfo;
    }

    public void setTargetPos(RGMapRoutePoint_t value) {
        targetPos = value;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }
}
