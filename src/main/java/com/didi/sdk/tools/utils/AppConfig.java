/*
 * Holds compile-time build constants: a debug switch set to false, the release build type, ABI and
 * library identifiers, and version code 1 with name "1.0". Being static final primitives and
 * strings with literal values, they are inlined into the code that reads them.
 */
package com.didi.sdk.tools.utils;

public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
    public static final String ABI_FILTER = "armAll";
    public static final String APP_KEY = "kf";
    public static final String BUILD_GROUP = "hh";
    public static final String LIBRARY_NAME = "kf";
    public static final String LIBRARY_PACKAGE = "com.didi.sdk.tools.utils";
    public static final String LIBRARY_ABI_NAME ="kfArmAll";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
