// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A kind code of the engine, kept as the number the engine gives. */
public final class RGSpeedIconKindEnum {
    private final int swigValue;

    private RGSpeedIconKindEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGSpeedIconKindEnum swigToEnum(int swigValue) {
        return new RGSpeedIconKindEnum(swigValue);
    }

    @Override
    public String toString() {
        return "RGSpeedIconKindEnum(" + swigValue + ")";
    }
}
