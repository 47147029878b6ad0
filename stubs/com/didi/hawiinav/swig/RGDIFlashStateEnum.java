// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGDIFlashStateEnum {
    private final int swigValue;

    private RGDIFlashStateEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGDIFlashStateEnum swigToEnum(int swigValue) {
        return new RGDIFlashStateEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGDIFlashStateEnum(" + swigValue + ")";
    }
}
