/*
 * Holds compile-time constants for the message package: its package name, a version code and name,
 * a build environment string, a debug flag, and several service and prefix name strings.
 */
package com.didi.sdk.business.core.msg;

public final class MsgConfig {

    public final static String PACKAGE_NAME = "com.didi.sdk.business.core.msg";

    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = "1.0";
    public final static String ENV = "release";
    public final static boolean DEBUG_ENABLED = false;

    public final static String SERVICE_NAME = "kf";
    public final static String KF_PREFIX = "kf";
    public final static String ARM_ALL_NAME = "armAll";
    public final static String KF_ARM_ALL_NAME = "kfArmAll";
    public final static String HH_NAME = "hh";
    
}
