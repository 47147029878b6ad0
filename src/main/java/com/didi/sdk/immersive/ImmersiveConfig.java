/*
 * Compile-time constants for the immersive package: its package name, build type, empty flavor,
 * version, and debuggable flag.
 */
package com.didi.sdk.immersive;

public final class ImmersiveConfig {
  public static final String packageName = "com.didi.sdk.immersive";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final boolean debuggable = false;
}
