package com.weltetor.speechoffline;

/**
 * Build configuration constants
 */
public final class BuildConfig {

  public static final String VERSION_NAME = "0.1.5.6";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String APPLICATION_ID = "com.weltetor.speechoffline";
  public static final String BUILD_TYPE = "release";
  public static final boolean debuggable = false;

  public BuildConfig() {}
}
