package com.didi.security.diface.constant;

/** The face check's server paths, joined to OneSdk's base URL. */
public final class DiFaceConstants {
    public static final String BASE_URL = "sec/risk-gateway/common";

    private DiFaceConstants() {
    }
}
