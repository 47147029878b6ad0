/*
 * Declares fixed build constants for the walk navigation line module: a release build at version
 * 1.0.0, code 1, with debug off.
 */
package com.didi.sdk.walknavigationline;

/**
 * 构建配置常量
 */
public final class WalkLineConfig {
    /**
     * Deprecated, and holds the same value as applicationId.
     */
    @Deprecated
    @SuppressWarnings("all")
    public static final String packageName = "com.didi.sdk.walknavigationline";
    public static final String applicationId = "com.didi.sdk.walknavigationline";
    public static final String buildType = "release";

    public static final String versionName = "1.0.0";
    public static final String flavor = "";
    public static final int versionCode = 1;
    public static final boolean debug = false;

}
