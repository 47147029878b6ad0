package com.didi.sdk.foundation.hybrid.api;

/**
 * do not modify this file(auto-generations).
 */
public final class HybridApiConfig {

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.hybrid.api";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String KF_CODE = "kf";

    public static final String KF_NAME = "kf";

    public static final String CHANNEL = "hh";

    public static final String KF_ARM_ALL = "kfArmAll";

    public static final String ARM_ALL = "armAll";
}
