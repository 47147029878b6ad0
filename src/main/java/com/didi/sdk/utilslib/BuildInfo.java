/*
 * Holds fixed build constants for this library module: a release build with debug off, read by
 * other code as static finals.
 */
package com.didi.sdk.utilslib;

/**
 * AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public final class BuildInfo {

    public static final String applicationId = "com.didi.sdk.utilslib";

    public static final String buildType = "release";

    public static final boolean debug = false;

    public static final String flavor = "";

    public static final int versionCode = -1;

    public static final String versionName = "";

}
