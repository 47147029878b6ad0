/*
 * Fixed build constants for this module: a release build with DEBUG off, an empty flavor, version
 * 1 named 1.0, and PACKAGE_NAME matching APPLICATION_ID.
 */
package com.didi.mapbizinterface;

public final class BizConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.mapbizinterface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String PACKAGE_NAME = "com.didi.mapbizinterface";
}
