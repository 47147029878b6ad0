/*
 * Compile-time constants describing this library build: release type, debug off, and version name
 * and code.
 */
package com.didichuxing.dfbasesdk;

public final class SdkBuildConfig {
    /**
     * As a static final boolean, DEBUG is inlined at compile time, so checks on it are fixed to
     * false in callers.
     */
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.didichuxing.dfbasesdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.5.13.27";
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.dfbasesdk";
}
