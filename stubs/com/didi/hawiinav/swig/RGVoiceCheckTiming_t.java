// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGVoiceCheckTiming_t {
    private RGMapRoutePoint_t beginPosOfRoute;
    private RGMapRoutePoint_t endPosOfRoute;

    public void setBeginPosOfRoute(RGMapRoutePoint_t value) {
        beginPosOfRoute = value;
    }

    public RGMapRoutePoint_t getBeginPosOfRoute() {
        return beginPosOfRoute;
    }

    public void setEndPosOfRoute(RGMapRoutePoint_t value) {
        endPosOfRoute = value;
    }

    public RGMapRoutePoint_t getEndPosOfRoute() {
        return endPosOfRoute;
    }
}
