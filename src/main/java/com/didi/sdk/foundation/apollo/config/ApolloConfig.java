/*
 * Collects fixed constants for this module: a version code and name, an API package string and
 * group prefixes, from which the group name is chosen by a debug flag.
 */
package com.didi.sdk.foundation.apollo.config;

/**
 * APOLLO模块
 */
public final class ApolloConfig {

    // SDK Version info
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    // PACKAGE
    public static final String API_PACKAGE = "com.didi.sdk.foundation.apollo.api";

    // GROUP
    public static final String PREFIX_KF = "kf";
    public static final String PREFIX_HH = "hh";
    public static final String RELEASE_ENV = "release";
    public static final boolean debugMode=false;
    /**
     * With debugMode false this resolves to kf.
     */
    public static final String groupName=debugMode?PREFIX_HH:PREFIX_KF;
    public static final String ARM_ALL_GROUP = "armAll";
    public static final String armAllGroup="kfArmAll";
}
