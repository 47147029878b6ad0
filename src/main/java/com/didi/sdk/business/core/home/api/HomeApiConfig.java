/*
 * The same constant set as DispatchConfig, for the home API package: debug is off, plus the
 * package name, service and tag strings, a release label, and version code 1 named 1.0.
 */
package com.didi.sdk.business.core.home.api;

public final class HomeApiConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.didi.sdk.business.core.home.api";
    public static final String serviceCode = "kf";
    public static final String hhTag = "hh";
    public static final String kfTag = "kf";
    public static final String releaseEnv = "release";
    public static final String armAllTag = "armAll";
    public static final String kfArmAllTag = "kfArmAll";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
}
