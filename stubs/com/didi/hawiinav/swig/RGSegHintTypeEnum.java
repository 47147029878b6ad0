// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGSegHintTypeEnum {
    private final int swigValue;

    private RGSegHintTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGSegHintTypeEnum swigToEnum(int swigValue) {
        return new RGSegHintTypeEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGSegHintTypeEnum(" + swigValue + ")";
    }
}
