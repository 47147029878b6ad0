package com.didi.sdk.business.core.broadorder;

/**
 * Fixed build values and the scene and arm keys shared by the broad-order code.
 */
public final class BroadOrderConstants {
    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.broadorder";
    public static final String BUILD_TYPE = "release";
    public static final boolean debugEnabled = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String brandKey = "kf";
    public static final String KF_SCENE = "kf";
    public static final String HH_SCENE = "hh";
    public static final String armAllKey = "armAll";
    public static final String KF_ARM_ALL = "kfArmAll";
}
