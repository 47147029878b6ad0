/*
 * Compile-time constants for the storage config package: debug switch off, release type, channel
 * and arm tags, version 1 named "1.0", and an api package name; primitives and strings like these
 * are inlined into callers, so changing one needs callers recompiled.
 */
package com.didi.sdk.foundation.storage.config;

public final class StorageConstants {
    public static final boolean DEBUG = false;
    public static final String RELEASE_TYPE = "release";
    public static final String CHANNEL_HH = "hh";
    public static final String ARM_ALL = "armAll";
    public static final String KF_PREFIX = "kf";
    /**
     * Holds the same value as KF_PREFIX, so comparing one with the other cannot tell them apart.
     */
    public static final String KF_TAG = "kf";
    public static final String KF_ARM_ALL = "kfArmAll";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String API_PACKAGE = "com.didi.sdk.foundation.storage.api";
}
