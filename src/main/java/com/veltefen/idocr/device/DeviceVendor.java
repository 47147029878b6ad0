/*
 * Lists device vendors, each with a vendor name and a fixed eight-digit code made of 0s and 1s.
 * The constructor sets both once, and callers read them through the public fields or the getters.
 */
package com.veltefen.idocr.device;

public enum DeviceVendor {

    /**
     * No two constants share a vendor name or a code, so either value picks out at most one
     * constant.
     */
    SHENGTENGPOS("CENTERM", "10000000"),
    // 联迪Android终端
    LIANDIPOS("LANDI", "10000001"),
    HZRPOS("BROADCOM", "10000010"),
    WANGPOS("WEIPASS", "10000101"),
    // 商米Android终端
    SUNMI("SUNMI", "10000110"),
    // 三星Android终端
    SAMSUNG("SAMSUNG", "01000000"),
    // 维沃Android终端
    VIVO("VIVO", "01000001"),
    // 华为Android终端
    HUAWEI("HUAWEI", "01000010"),
    // 中兴Android终端
    ZTE("ZTE", "01000011"),
    // 欧珀Android终端
    OPPO("OPPO", "01000100"),
    // LGAndroid终端
    LG("LGE", "01000101"),
    // 宏达通信Android终端
    HTC("HTC", "01010111"),
    // 酷派Android终端
    Coolpad("COOLPAD", "01001010"),
    // 移动、移动联通等定制Android终端
    CMCC("CMDC", "01110001"),
    // 慧银Android终端
    HUIYINGPOS("WIZARPOS", "10001001"),
    // 小米Android终端
    XIAOMI("XIAOMI", "01010011"),
    // 魅族Android终端
    MEIZU("MEIZU", "01000111"),
    // 其它Android终端
    Other("OTHER", "01111111");

    /**
     * Both fields are public and final, so the getters below return the same values as direct
     * field access.
     */
    public final String vendorName;
    public final String code;

    DeviceVendor(String vendorName, String code) {
        this.vendorName = vendorName;
        this.code = code;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getCode() {
        return code;
    }
}
