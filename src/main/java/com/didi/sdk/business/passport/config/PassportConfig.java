/*
 * Compile-time constants for the passport module: build environment, product code, SDK version, an
 * enabled flag that is off, channel codes and the API package name.
 */
package com.didi.sdk.business.passport.config;

public final class PassportConfig {
    // 构建的环境
    public final static String env = "release";
    // 产品code
    public final static String productCode = "hh";
    // SDK版本号
    public final static String versionName = "1.0";
    public final static int versionCode = 1;
    // 是否开启
    public final static boolean enabled = false;
    public final static String kfPrefix = "kf";
    // ARM ALL tag
    public final static String armAllTag = "armAll";
    // 渠道标识
    public final static String kfCode = "kf";
    /**
     * Equals kfCode followed by armAllTag with its first letter upper-cased.
     */
    public final static String kfArmAllCode = "kfArmAll";
    // 代码包名
    public final static String apiPackage = "com.didi.sdk.business.passport.api";
}
