/*
 * Holds the URLs, file-name patterns and directory names the SDK uses, and builds config URLs by
 * filling the patterns and passing the result through RequestEnvService. The getters that take an
 * environment return constants, and the URL ones pass through the same host rewrite.
 */
package com.didi.mait.sdk.common;

import android.text.TextUtils;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * 配置常量
 */
public class ConfigConstants {

  public static final String CONFIG_BASE_URL = "https://static-cdn.example/sdk/config/";

  public static final String CONFIG_DIR_URL = "https://static-cdn.example/sdk/config/";

  /**
   * The first %s is the module and the second is the version suffix built in buildConfigUrl,
   * either empty or an underscore plus the version.
   */
  public static final String CONFIG_PATTERN = "mait_%s_android%s.json";

  public static final String STABLE_CONFIG_PATTERN = "mait_%s_android%s_stable.json";

  public static final String CONFIG_FILE_NAME = "config.json";

  public static final String PREVIEW_CONFIG_PATTERN = "mait_%s_preview.json";

  public static final String TYPE_NORMAL = "normal";

  public static final String TYPE_LAZY = "lazy";

  public static final String STAR_HOST = "https://publish-portal.example";

  public static final String STAR_ROOT_URL = "https://publish-portal.example";

  public static final String PUBLIC_URLS_URL = STAR_HOST + "/upload/getPublicUrls.node";

  public static final String PUBLIC_URLS_ENDPOINT = STAR_HOST + "/upload/getPublicUrls.node";

  public static final String PACKAGES_DIR = "packages";

  public static final String SDK_NAME = "mait";

  public static final String MAIT_DIR = "mait";
  public static final String PACKAGES_PATH = "packages";
  public static final String PREVIEW_DIR = "preview";
  public static final String SUCCESS_SUFFIX = ".SUCCESS";

  /**
   * taskType 2 selects the stable file, 3 the preview file and any other value the normal one. For
   * module home and version 1.2 these give mait_home_android_1.2_stable.json,
   * mait_home_preview.json (version ignored) and mait_home_android_1.2.json, each appended to
   * CONFIG_BASE_URL.
   */
  public static String buildConfigUrl(String module, String version, int taskType, int env) {
    String versionSuffix;
    if (!TextUtils.isEmpty(version)) {
      versionSuffix = "_" + version;
    } else {
      // A null or empty version drops the suffix, so the normal file becomes
      // mait_home_android.json.
      versionSuffix = "";
    }
    if (taskType == 2) {
      return withHost(String.format(CONFIG_BASE_URL + STABLE_CONFIG_PATTERN, module, versionSuffix));
    }
    if (taskType == 3) {
      return withHost(String.format(CONFIG_BASE_URL + PREVIEW_CONFIG_PATTERN, module));
    }
    return withHost(String.format(CONFIG_BASE_URL + CONFIG_PATTERN, module, versionSuffix));
  }

  /** The hosts above, as the app's server setting points them. */
  private static String withHost(String url) {
    return RequestEnvService.getInstance().withHost(url);
  }

  public static String getPublicUrlsUrl(int environment) {
    return withHost(PUBLIC_URLS_URL);
  }

  /** The channel module files are published under when a bundle config names none. */
  public static String getDefaultChannel(int environment) {
    return SDK_NAME;
  }

  public static String getPackagesDir(int environment) {
    return PACKAGES_DIR;
  }

  public static String getStarRootUrl(int environment) {
    return withHost(STAR_HOST);
  }
}
