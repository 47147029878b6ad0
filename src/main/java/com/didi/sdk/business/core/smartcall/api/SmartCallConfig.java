package com.didi.sdk.business.core.smartcall.api;

/**
 * A container of module info, such as app env, app version, app scope, app feature, etc
 */
public final class SmartCallConfig {

    /**
     * Same layout as the other module configs; only PACKAGE_NAME differs.
     */
    public final static String VERSION_NAME = "1.0";

    public final static int VERSION_CODE = 1;

    public final static String BUILD_TYPE = "release";

    public final static String PACKAGE_NAME = "com.didi.sdk.business.core.smartcall.api";

    public final static boolean DEBUG_ENABLED = false;

    public final static String BUSINESS_CODE = "hh";

    public final static String ARM_ALL_CODE = "armAll";
    public final static String KF_CODE = "kf";

    public final static String KF_ARM_ALL_CODE = "kfArmAll";

    public final static String KF_SCOPE = "kf";
}
