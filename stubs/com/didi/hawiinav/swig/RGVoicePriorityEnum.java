// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGVoicePriorityEnum {
    private final int swigValue;

    private RGVoicePriorityEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGVoicePriorityEnum swigToEnum(int swigValue) {
        return new RGVoicePriorityEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGVoicePriorityEnum(" + swigValue + ")";
    }
}
