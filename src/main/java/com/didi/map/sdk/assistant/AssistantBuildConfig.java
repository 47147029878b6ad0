/*
 * Fixed build values for the assistant module: release build with debugging off, the SDK version
 * and app type that VersionInfoLogger writes, and two POI base URLs that hold the same value.
 */
package com.didi.map.sdk.assistant;

public final class AssistantBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.map.sdk.assistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String sdkVersion = "0.0.511.1";
  public static final String appType = "driver";
  public static final String poiBaseUrl = "https://poi.map.example";
  public static final String poiBaseUrlAlt = "https://poi.map.example";
}
