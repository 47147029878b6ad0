/*
 * Fixed build properties for the share API package: package name, version code 1 and name "1.0",
 * release type with debug off, plus ABI, kf and channel strings. As static final primitives and
 * strings, these are compile-time constants inlined into code that reads them.
 */
package com.didi.sdk.foundation.share.api;

/**
 * 存放编译相关的属性值
 */
public final class ShareConstants {

  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.share.api";

  /**
   * 当前编译版本code
   */
  public static final int VERSION_CODE = 1;

  /**
   * 当前编译版本name
   */
  public static final String VERSION_NAME = "1.0";

  /**
   * debug变量
   */
  public static final boolean IS_DEBUG = false;

  /**
   * 构建类型：debug或release
   */
  public static final String BUILD_TYPE = "release";

  /**
   * 构建扩展类型
   */
  public static final String ABI_NAME = "armAll";

  public static final String KF_MODULE = "kf";

  public static final String KF_ABI_ALL = "kfArmAll";

  public static final String CHANNEL = "hh";

  public static final String KF_TAG = "kf";
}
