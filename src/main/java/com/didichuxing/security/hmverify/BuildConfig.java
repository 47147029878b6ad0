package com.didichuxing.security.hmverify;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debugEnabled = false;
  @Deprecated
  public static final String applicationId = "com.didichuxing.security.hmverify";
  public static final String buildType = "release";
  public static final String sdkVersion = "1.0.4";
  public static final String flavor = "";
  public static final int versionCode = 1;
  public static final String libraryPackageName = "com.didichuxing.security.hmverify";
}
