/*
 * Holds fixed build metadata for this module: a release build with DEBUG off, version name 1.0
 * with code 1, its app, business and service codes, a service name and a flavor.
 */
package com.didi.sdk.business.core.hotmap.api;

public final class HotMapConstants {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String APP_CODE = "kf";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.hotmap.api";

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;

    public static final String BIZ_CODE = "hh";

    public static final String SERVICE_CODE = "kf";

    public static final String SERVICE_NAME = "kfArmAll";

    public static final String FLAVOR = "armAll";
}
