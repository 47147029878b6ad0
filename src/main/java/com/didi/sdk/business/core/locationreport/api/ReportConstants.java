/*
 * Fixed build and identity values for the location report API: a version number and name, build
 * type, product channel, a debug flag, the package name and four string tags. All are compile-time
 * constants.
 */
package com.didi.sdk.business.core.locationreport.api;

public final class ReportConstants {

    public static final int VERSION = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String BUILD_TYPE = "release";

    public static final String PRODUCT_CHANNEL = "kf";

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.locationreport.api";

    public static final String KF_TAG = "kf";

    public static final String HH_TAG = "hh";

    public static final String ARM_ALL_TAG = "armAll";

    public static final String KF_ARM_ALL_TAG = "kfArmAll";
}
