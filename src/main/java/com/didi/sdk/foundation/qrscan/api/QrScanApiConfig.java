/*
 * Holds compile-time constants for the QR scan API package: the debug flag is off, the build type
 * is "release" and the version is code 1, name "1.0". Being static final primitives and strings,
 * they are inlined into readers.
 */
package com.didi.sdk.foundation.qrscan.api;

public final class QrScanApiConfig {

  public static final boolean debugEnabled = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.qrscan.api";
  public static final String armAllName = "armAll";
  public static final String KF_PREFIX = "kf";
  public static final String kfAlias = "kf";
  public static final String KF_ARM_ALL_NAME = "kfArmAll";
  public static final String HH_TAG = "hh";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
