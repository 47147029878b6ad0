/*
 * Fixed build constants for this module: release build type, debugging off, no flavor, version
 * code 1 and version name 1.0.
 */
package com.didi.map.navbase;

public final class NavBaseBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.map.navbase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
