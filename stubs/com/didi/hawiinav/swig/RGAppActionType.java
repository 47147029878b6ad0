// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An action the app sends to the engine; the engine knows actions 1 to 6. */
public final class RGAppActionType {
    private static final RGAppActionType[] VALUES = new RGAppActionType[6];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = new RGAppActionType(i + 1);
        }
    }

    private final int swigValue;

    private RGAppActionType(int swigValue) {
        this.swigValue = swigValue;
    }

    public int swigValue() {
        return swigValue;
    }

    public static RGAppActionType swigToEnum(int swigValue) {
        if (swigValue < 1 || swigValue > VALUES.length) {
            throw new IllegalArgumentException("No enum " + RGAppActionType.class + " with value " + swigValue);
        }
        return VALUES[swigValue - 1];
    }
}
