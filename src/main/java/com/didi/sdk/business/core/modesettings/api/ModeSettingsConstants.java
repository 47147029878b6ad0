package com.didi.sdk.business.core.modesettings.api;

/**
 * Build-time constants of this module.
 */
public final class ModeSettingsConstants {
  // The product type.
  public static final String PRODUCT_ALIAS = "kf";

  // The module name.
  public static final String MODE_NAME = "armAll";

  // The mode settings name.
  public static final String ARM_ALL_ALIAS = "kfArmAll";

  // The short product name.
  public static final String SHORT_ALIAS = "hh";

  // The kf special name.
  public static final String KF_ALIAS = "kf";

  // The base package.
  public static final String PACKAGE_NAME = "com.didi.sdk.business.core.modesettings.api";

  // The product build type.
  public static final String BUILD_TYPE = "release";

  // The product debug mode.
  public static final boolean DEBUG_ENABLED = false;

  // The version code.
  public static final int VERSION_CODE = 1;

  // The version name.
  public static final String VERSION_NAME = "1.0";
}
