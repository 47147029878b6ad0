/*
 * Holds fixed tag, environment, version and flag values for the Apollo toggle module.
 */
package com.didi.sdk.foundation.apollo;

/**
 * Apollo相关配置
 */
public final class ApolloConstants {

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.apollo";
    public final static String PREFIX = "kf";

    /**
     * Same value as PREFIX.
     */
    public final static String KF_TAG = "kf";
    public final static String KF_ARM_ALL = "kfArmAll";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;

    public static final String HH_TAG = "hh";

    /**
     * Names the release environment and the match-all marker used by the toggle code.
     */
    public static final String RELEASE_ENV = "release";
    public static final String ARM_ALL = "armAll";

}
