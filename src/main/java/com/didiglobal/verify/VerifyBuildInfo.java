/*
 * Release build constants: package name, empty flavor, version code 1 and version name 1.0, not
 * debuggable.
 */
package com.didiglobal.verify;

public final class VerifyBuildInfo {
    public static final String buildType = "release";
    public static final boolean debuggable = false;
    public static final String packageName = "com.didiglobal.verify";
    public static final String flavor = "";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
}
