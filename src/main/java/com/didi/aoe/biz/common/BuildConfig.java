package com.didi.aoe.biz.common;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String APPLICATION_ID = "com.didi.aoe.biz.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.16";
}
