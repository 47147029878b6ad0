// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGHighWayFacilitiesSubKindEnum {
    private final int swigValue;

    private RGHighWayFacilitiesSubKindEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGHighWayFacilitiesSubKindEnum swigToEnum(int swigValue) {
        return new RGHighWayFacilitiesSubKindEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGHighWayFacilitiesSubKindEnum(" + swigValue + ")";
    }
}
