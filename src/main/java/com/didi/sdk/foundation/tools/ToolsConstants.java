/*
 * Compile-time constants for the tools package, matching the storage set except for the package
 * name; as inlined constants, a change needs callers recompiled.
 */
package com.didi.sdk.foundation.tools;

public final class ToolsConstants {
    public static final boolean DEBUG = false;
    public static final String RELEASE_TYPE = "release";
    public static final String CHANNEL_HH = "hh";
    public static final String ARM_ALL = "armAll";
    public static final String KF_PREFIX = "kf";
    /**
     * Same value as KF_PREFIX, so the two cannot be told apart by value.
     */
    public static final String KF_TAG = "kf";
    public static final String KF_ARM_ALL = "kfArmAll";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.tools";
}
