/*
 * Release build constants for the online flavor: package name, version code 1 and version name
 * 1.0-online, not debuggable.
 */
package com.fenrano.apollo;

public final class ApolloBuildInfo {
    public static final String buildType = "release";
    public static final boolean debuggable = false;
    public static final String packageName = "com.fenrano.apollo";
    public static final String flavor = "online";
    public static final int versionCode = 1;
    public static final String versionName = "1.0-online";
}
