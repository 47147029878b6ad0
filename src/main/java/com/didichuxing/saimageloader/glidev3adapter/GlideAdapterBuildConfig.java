/*
 * Compile-time constants for this library's release build: debug is off, the flavor is empty, and
 * version code 1 pairs with version name 1.0.8.
 */
package com.didichuxing.saimageloader.glidev3adapter;

public final class GlideAdapterBuildConfig {
  public static final boolean debug = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didichuxing.saimageloader.glidev3adapter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String versionName = "1.0.8";
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.saimageloader.glidev3adapter";
}
