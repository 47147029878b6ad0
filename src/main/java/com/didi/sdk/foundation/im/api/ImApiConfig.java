/*
 * Compile-time constants for the IM API module: build type, package name, debug flag, version code
 * and name, and short prefix, tag and alias strings.
 */
package com.didi.sdk.foundation.im.api;

public final class ImApiConfig {
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.im.api";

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
