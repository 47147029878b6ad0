/*
 * String constants naming map sources, each pairing a provider with a third-party or native
 * implementation; the class holds no state.
 */
package com.didi.nav.sdk.common.data;

public class MapSource {

    public static final String BAIDU_THIRD = "baidu-third";
    public static final String AMAP_THIRD = "amap-third";
    public static final String SOSO_THIRD = "soso-third";
    public static final String SOSO_NATIVE = "soso-native";
    public static final String AMAP_NATIVE = "amap-native";
    public static final String DIDI_NATIVE = "didi-native";

}
