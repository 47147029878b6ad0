// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGUnreasonableRouteTypeEnum {
    private final int swigValue;

    private RGUnreasonableRouteTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGUnreasonableRouteTypeEnum swigToEnum(int swigValue) {
        return new RGUnreasonableRouteTypeEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGUnreasonableRouteTypeEnum(" + swigValue + ")";
    }
}
