/*
 * Holds fixed build constants for the security-report module: a non-debug release build of the
 * armAll flavor at version 1.0, code 1. Java inlines these constant fields into the classes that
 * use them.
 */
package com.didi.sdk.business.securityreport;

/**
 * This class contains configuration used in the construction process.
 */
public final class SecurityReportBuildConfig {
  public static final boolean debug = false;

  public static final String productCode = "kf";

  public static final String companyCode = "kf";

  public static final String moduleCode = "hh";

  public static final String  buildType = "release";

  public static final String flavor = "armAll";

  /**
   * Equals productCode followed by flavor with its first letter capitalized: "kf" + "ArmAll".
   */
  public static final String fullFlavor = "kfArmAll";

  public static final String versionName = "1.0";

  public static final int versionCode = 1;

  public static final String packageName = "com.didi.sdk.business.securityreport";
}
