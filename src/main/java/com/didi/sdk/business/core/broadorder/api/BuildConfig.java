package com.didi.sdk.business.core.broadorder.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.core.broadorder.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_ARM_ALL = "armAll";
  public static final String FLAVOR_HH = "hh";
  public static final String FLAVOR_KF = "kf";
  public static final String FLAVOR_KF_ARM_ALL = "kfArmAll";
  public static final String FLAVOR_KF_SHORT = "kf";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
