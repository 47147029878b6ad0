/*
 * Compile-time constants describing this module's release build: application id, version code 1,
 * version name "1.0", empty flavor and debug off.
 */
package com.didi.nav.driving.sdk.config;

final public class BuildInfo {

    public static final boolean debug = false;
    public static final String APPLICATION_ID = "com.didi.nav.driving.sdk.driverprovider";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String FLAVOR = "";
}
