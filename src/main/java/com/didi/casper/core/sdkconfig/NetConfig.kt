package com.didi.casper.core.sdkconfig

import com.didi.casper.core.base.protocol.casperSdkConfig
import com.didi.sdk.business.api.RequestEnvService

/**
 * 网络请求配置
 * @param previewInterval 预览上报时部时间间隔（慢曝光时间间隔）
 * @param casperHost Casper 域名
 * @param agentFeedsPath 套餐列表路径
 * @param agentCardPath 卡片卡槽路径
 * @param agentPreviewPath 预览上报路径
 * @param agentFeedsV2Path V2版套餐列表路径
 * @param agentFeedsV2Host V2版套餐列表域名
 */
class NetConfig(
    // 预览上报时部时间间隔（慢曝光时间间隔），配置单位为秒，换算为毫秒
    val previewInterval: Long = casperSdkConfig("casper_sdk_config", "net_preview_interval", 30) * 1000L,
    // Casper 域名
    val casperHost: String = RequestEnvService.getInstance().withHost("ct.service.example"),
    // 套餐列表路径
    val agentFeedsPath: String = "/agent/v3/feeds",
    // 卡片卡槽路径
    val agentCardPath: String = "/agent/card",
    // 预览上报路径
    val agentPreviewPath: String = "/agent/v3/preview",
    // 套餐列表路径 V2
    val agentFeedsV2Path: String = "/resapi/activity/xpget",
    // 套餐域名
    val agentFeedsV2Host: String = RequestEnvService.getInstance().withHost("res.service.example"),
)
