/*
 * Build constants for the support library: release build type, debug off, version code 1, an empty
 * flavor and its package name.
 */
package com.didi.aoe.extensions.support;

public final class LibraryInfo {
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.aoe.extensions.support";
  public static final boolean debug = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String versionName = "1.1.1.5";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.aoe.extensions.support";
  public static final String FLAVOR = "";
}
