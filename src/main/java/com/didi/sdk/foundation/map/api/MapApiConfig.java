/*
 * Fixed build constants for this module: debugging off, a release build of the armAll flavor, its
 * channel, app and business codes, and version code 1 named "1.0".
 */
package com.didi.sdk.foundation.map.api;

@SuppressWarnings("ALL")
public final class MapApiConfig {

  public static final boolean DEBUG_ENABLED = false;

  public static final String CHANNEL_CODE = "kf";

  public static final String BUILD_TYPE = "release";

  public static final String APP_CODE = "hh";

  public static final String BUSINESS_CODE = "kf";

  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.map.api";

  public static final String FLAVOR = "armAll";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String BUSINESS_SCENE = "kfArmAll";

}
