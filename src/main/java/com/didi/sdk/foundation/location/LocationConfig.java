package com.didi.sdk.foundation.location;

/**
 * Build constants for the location module; they mirror ImApiConfig apart from PACKAGE_NAME.
 */
public final class LocationConfig {
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.location";

    public static final boolean debugEnabled = false;

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String HH_PREFIX = "hh";

    public static final String KF_PREFIX = "kf";

    public static final String KF_ARM_ALL = "kfArmAll";

    public static final String armAllTag = "armAll";

    public static final String APP_CODE = "hh";

    public static final String kfAlias = "kf";
}
