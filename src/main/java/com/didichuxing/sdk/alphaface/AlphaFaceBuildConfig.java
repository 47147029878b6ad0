/*
 * Compile-time constants for this SDK's release build: debug off, empty flavor, version code 1 and
 * version name 0.2.13.
 */
package com.didichuxing.sdk.alphaface;

public final class AlphaFaceBuildConfig {
  public static final boolean debug = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didichuxing.sdk.alphaface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String versionName = "0.2.13";
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.sdk.alphaface";
}
