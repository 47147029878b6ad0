package com.didi.bluetooth.protocol;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
  /**
   * Is the current build a debug build.
   */
  public static final boolean DEBUG = false;

  /**
   * The application id.
   */
  public static final String APPLICATION_ID = "com.didi.bluetooth.protocol";

  /**
   * The build type name.
   */
  public static final String BUILD_TYPE = "release";

  /**
   * The build flavor name.
   */
  public static final String FLAVOR = "";

  /**
   * The app version code.
   */
  public static final int VERSION_CODE = 1;

  /**
   * The app version name.
   */
  public static final String VERSION_NAME = "1.0";
}
