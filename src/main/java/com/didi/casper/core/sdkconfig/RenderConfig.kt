package com.didi.casper.core.sdkconfig

import com.didi.casper.core.base.protocol.casperSdkConfig

/**
 * 渲染配置
 * @param isEnabled true renders every card again instead of reusing an unchanged card's view
 */
class RenderConfig(
    val isEnabled: Boolean = casperSdkConfig("casper_sdk_config", "render_ignore_cache", false)
)
