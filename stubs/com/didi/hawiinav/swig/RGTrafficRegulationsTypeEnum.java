// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGTrafficRegulationsTypeEnum {
    private final int swigValue;

    private RGTrafficRegulationsTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGTrafficRegulationsTypeEnum swigToEnum(int swigValue) {
        return new RGTrafficRegulationsTypeEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGTrafficRegulationsTypeEnum(" + swigValue + ")";
    }
}
