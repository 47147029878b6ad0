/*
 * Constants describing this package's build: release type with debug turned off.
 */
package com.didi.sdk.netintegration;

public final class NetIntegrationConfig {
    public static final String PACKAGE_NAME = "com.didi.sdk.netintegration";
    public static final boolean debug = false;
    public static final String BUILD_TYPE = "release";
}
