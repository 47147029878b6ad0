/*
 * Compile-time constants for the face-verify module: its API package, build type, SDK name and
 * prefix, ABI and combined flavor, channel, version code and name, and a debuggable flag set to
 * false.
 */
package com.didi.sdk.foundation.faceverify.config;

public final class FaceVerifyConfig {
  public static final String apiPackage = "com.didi.sdk.foundation.faceverify.api";
  public static final String buildType = "release";
  public static final String sdkName = "kf";
  public static final String sdkPrefix = "kf";
  public static final String abiFlavor = "armAll";
  public static final String fullFlavor = "kfArmAll";
  public static final String channel = "hh";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final boolean debuggable = false;
}
