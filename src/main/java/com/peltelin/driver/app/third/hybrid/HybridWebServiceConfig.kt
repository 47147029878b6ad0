/*
 * Hands out one mode-setting service and one online service through the WebServiceInitConfig
 * getters, each built by its initializer on first request and then reused.
 */
package com.peltelin.driver.app.third.hybrid

import com.didi.sdk.business.api.WebServiceInitConfig

class HybridWebServiceConfig internal constructor() : WebServiceInitConfig {
    /**
     * Default lazy is synchronized, so concurrent first calls still build only one instance.
     */
    private val _modeSettings: HybridInitHelper.BizModeSettingService by lazy(ModeSettingsInitializer)

    private val _onlineService: HybridInitHelper.BizOnlineService by lazy(OnlineServiceInitializer)

    override fun getModeSettingService(): HybridInitHelper.BizModeSettingService = _modeSettings

    override fun getOnlineService(): HybridInitHelper.BizOnlineService = _onlineService
}
