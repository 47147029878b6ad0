package com.didi.map.element.draw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.map.element.draw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.17";
  public static final String BASE_URL = "https://poi.map.example/poiservice";
  public static final boolean USE_TEST_ENV = false;
}
