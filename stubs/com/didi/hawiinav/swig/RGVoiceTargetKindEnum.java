// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGVoiceTargetKindEnum {
    private final int swigValue;

    private RGVoiceTargetKindEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGVoiceTargetKindEnum swigToEnum(int swigValue) {
        return new RGVoiceTargetKindEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGVoiceTargetKindEnum(" + swigValue + ")";
    }
}
