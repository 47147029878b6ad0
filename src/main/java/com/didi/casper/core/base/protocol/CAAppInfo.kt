package com.didi.casper.core.base.protocol

/**
 * What the host tells the engine about the app and the device.
 */
data class CAAppInfo(
    val appName: String = "",
    val language: String = "",
    val versionCode: Int = 0,
    val uid: String = "",
    val platform: Int = 0,
    val extraInfo: Map<String, Any?> = emptyMap()
)
