/*
 * Fixed build constants: a release build with DEBUG off, an empty flavor, version 1 named 1.0, and
 * PACKAGE_NAME equal to the deprecated APPLICATION_ID.
 */
package com.didi.map.config;

public final class MapConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.map.assistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String PACKAGE_NAME = "com.didi.map.assistant";
}
