/*
 * Compile-time constants for the order-selector module: version, build type, package name, debug
 * switch, and business and scope codes. Because these are static final strings and primitives,
 * Java inlines them into the code that uses them.
 */
package com.didi.sdk.business.core.orderselector;

/**
 * A container of module info and static config.
 */
public final class OrderSelectorConfig {

    public final static String VERSION_NAME = "1.0";

    public final static int VERSION_CODE = 1;

    public final static String BUILD_TYPE = "release";

    public final static String PACKAGE_NAME = "com.didi.sdk.business.core.orderselector";

    public final static boolean DEBUG_ENABLED = false;

    public final static String BUSINESS_CODE = "hh";

    public final static String ARM_ALL_CODE = "armAll";
    public final static String KF_CODE = "kf";

    public final static String KF_ARM_ALL_CODE = "kfArmAll";

    public final static String KF_SCOPE = "kf";
}
