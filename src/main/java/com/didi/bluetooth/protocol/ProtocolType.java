/*
 * Protocol type ids that ProtocolCodec matches to pick a handler: verification, location and their
 * extension variants.
 */
package com.didi.bluetooth.protocol;

/**
 * @description: 协议类型常量定义
 */
public class ProtocolType {

    public static final int TYPE_VERIFY = 1;//身份认证协议类型定义

    public static final int TYPE_GPS = 2;//定位协议类型定义

    public static final int TYPE_GPS_EXT = 3;//定位协议扩展类型定义

    public static final int TYPE_VERIFY_EXT = 4;//身份认证扩展类型定义

}
