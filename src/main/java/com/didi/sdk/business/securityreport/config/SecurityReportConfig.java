/*
 * Compile-time constants for the security report module: environment, product code, version, an
 * enabled flag set to false, channel codes and API package.
 */
package com.didi.sdk.business.securityreport.config;

public final class SecurityReportConfig {
    // 构建的环境
    public final static String env = "release";
    // 产品code
    public final static String productCode = "hh";
    // SDK版本号
    public final static String versionName = "1.0";
    /**
     * Numeric counterpart of versionName, set to 1 alongside "1.0".
     */
    public final static int versionCode = 1;
    // 是否开启
    public final static boolean enabled = false;
    public final static String kfPrefix = "kf";
    // ARM ALL tag
    public final static String armAllTag = "armAll";
    // 渠道标识
    public final static String kfCode = "kf";
    public final static String kfArmAllCode = "kfArmAll";
    // 代码包名
    public final static String apiPackage = "com.didi.sdk.business.securityreport.api";
}
