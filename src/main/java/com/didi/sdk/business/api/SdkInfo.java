package com.didi.sdk.business.api;

/**
 * Version of the business SDK.
 */
public final class SdkInfo {

    public static final String VERSION = "1.0";

    private static final SdkInfo INSTANCE = new SdkInfo();

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return VERSION;
    }
}
