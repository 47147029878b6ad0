/*
 * Holds compile-time constants for the diface model: its name, config version, build type and
 * version string, with DEBUG fixed off. Java inlines static final primitive and String constants
 * into the classes that read them, so those callers must be recompiled after any change here.
 */
package com.didichuxing.security.modelconfig.diface;

public final class DiFaceConfig {
  public static final String MODEL_NAME = "com.didichuxing.security.model.diface";

  @Deprecated
  public static final String LEGACY_MODEL_NAME = "com.didichuxing.security.model.diface";

  public static final int CONFIG_VERSION = 1;

  // Whether debug mode is enabled
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
  public static final String VERSION = "1.0.2";
  public static final String EXTRA = "";
}
