// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** One traffic-coloured stretch of a route. */
public class RGTrafficLine_t {
    int color;
    RGTrafficStatusEnum status;
    RGMapRoutePoint_t targetBeginPos;
    RGMapRoutePoint_t targetEndPos;

    public int getColor() {
        return color;
    }

    public RGTrafficStatusEnum getStatus() {
        return status;
    }

    public RGMapRoutePoint_t getTargetBeginPos() {
        return targetBeginPos;
    }

    public RGMapRoutePoint_t getTargetEndPos() {
        return targetEndPos;
    }
}
