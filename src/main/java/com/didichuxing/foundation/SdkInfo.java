package com.didichuxing.foundation;

/**
 * SDK信息
 */
public interface SdkInfo {

    /**
     * SDK包名 {@value}
     */
    String PACKAGE_NAME = "com.didichuxing.foundation";

    /**
     * SDK模块名 {@value}
     */
    String MODULE_NAME = "loader";

    /**
     * SDK版本号 {@value}
     */
    String VERSION = "1.6.5";

    /**
     * 哈希值 {@value}
     */
    String HASH = "d3fa5d0798aad2bf958a1088e028986d52be6310";

}
