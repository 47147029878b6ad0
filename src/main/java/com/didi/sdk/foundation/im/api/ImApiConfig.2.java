package com.didi.sdk.foundation.im.api;

/**
 * Build constants of this module.
 */
public final class ImApiConfig {

    public static final String HH_PREFIX = "hh";
    public static final String KF_PREFIX = "kf";
    /**
     * Built from KF_PREFIX, so it always reads "kfArmAll"; changing the prefix changes this value
     * too.
     */
    public static final String KF_ARM_ALL = KF_PREFIX + "ArmAll";

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.im.api";
    public static final boolean debugEnabled = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /**
     * Same string as KF_PREFIX, not a separate value.
     */
    public static final String kfAlias = KF_PREFIX;
    public static final String armAllTag = "armAll";
}
