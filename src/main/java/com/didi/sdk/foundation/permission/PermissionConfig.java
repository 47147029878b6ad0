/*
 * Compile-time constants for the permission module, holding the same set as the pay module:
 * package name, version, a debug flag, default type 1, and business, build, client, scope and
 * flavor identifiers.
 */
package com.didi.sdk.foundation.permission;

public final class PermissionConfig {
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.permission";

    public static final String VERSION = "1.0";

    /**
     * Being a constant false, code guarded by it is compiled out.
     */
    public static final boolean DEBUG = false;

    public static final int DEFAULT_TYPE = 1;

    public static final String BUSINESS_ID = "kf";

    public static final String BUILD_TYPE = "release";

    public static final String CLIENT_TYPE = "hh";

    public static final String KF_SCOPE = "kf";

    public static final String ARM_ALL_SCOPE = "kfArmAll";

    public static final String ARM_ALL_FLAVOR = "armAll";
}
