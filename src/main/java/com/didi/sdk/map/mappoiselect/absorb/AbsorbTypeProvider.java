package com.didi.sdk.map.mappoiselect.absorb;

/** How the last departure point was absorbed, for the drag tracking; "0" until one is set. */
public final class AbsorbTypeProvider {
    private static volatile String absorbType = "0";

    private AbsorbTypeProvider() {
    }

    public static String getAbsorbType() {
        return absorbType;
    }

    public static void setAbsorbType(String type) {
        absorbType = type == null ? "0" : type;
    }
}
