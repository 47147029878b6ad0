// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** The traffic state of a stretch of road. */
public enum RGTrafficStatusEnum {
    TrafficStatus_Unknown(0),
    TrafficStatus_Smooth(1),
    TrafficStatus_Slow(2),
    TrafficStatus_Jam(3);

    private final int swigValue;

    RGTrafficStatusEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
