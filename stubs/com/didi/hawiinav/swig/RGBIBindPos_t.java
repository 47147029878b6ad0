// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIBindPos_t {
    private RGMapRoutePoint_t routeMapPos;
    private long timestamp;

    public void setRouteMapPos(RGMapRoutePoint_t value) {
        routeMapPos = value;
    }

    public RGMapRoutePoint_t getRouteMapPos() {
        return routeMapPos;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
