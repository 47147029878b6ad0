package com.didi.sdk.business.core.msg

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AbTestService
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.MsgService
import com.didi.sdk.business.core.msg.api.MsgBusinessServiceProvider
import com.didi.sdk.business.core.msg.api.config.CacheManager
import com.didi.sdk.business.core.msg.api.config.IBusinessFunction
import com.didi.sdk.business.core.msg.api.config.ICardFactory
import com.didi.sdk.business.core.msg.api.config.IMsgData
import com.didi.sdk.business.core.msg.api.twohundredfortyonegpkjjra.MsgCenterConfig
import com.didi.sdk.business.core.msg.api.twohundredfortyonegpkjjra.MsgCenterSettings
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didichuxing.foundation.spi.annotation.ServiceProvider

/**
 * Registered as the MsgBusinessServiceProvider implementation for service lookup.
 */
@ServiceProvider(MsgBusinessServiceProvider::class)
class MsgBusinessServiceProviderImpl : MsgBusinessServiceProvider {

    /**
     * Never assigned in the shown code, so it stays null.
     */
    private var mIsAccessible : Boolean? = null
    private var mIsNewVersion : Boolean? = null
    private var mIsOnline : Boolean? = null
    private var mBusinessFunction: IBusinessFunction? = null
    private var mMsgData: IMsgData? = null
    private var mCardFactory: ICardFactory? = null

    /**
     * Each call overwrites all held values, including with null; getters return null until this
     * runs.
     */
    override fun initialize(config: MsgCenterConfig) {
        mIsNewVersion = config.newVersion
        mBusinessFunction = config.businessFunction
        mCardFactory = config.cardFactory
        mMsgData = config.msgData
        // Settings are held in the shared MsgCenterSettings, so a later initialize replaces them
        // for every user, not just this instance.
        MsgCenterSettings.setSettings(config.settings)
    }

    override fun isNewVersion(): Boolean {
        // Before initialize runs, or when the config gives no value, this reports false.
        return mIsNewVersion ?: false
    }

    override fun getBusinessFunction(): IBusinessFunction? {
        return mBusinessFunction
    }

    override fun getCardFactory(): ICardFactory? {
        return mCardFactory
    }

    override fun getMsgData(): IMsgData? {
        return mMsgData
    }


    override fun getTabCache(): MutableList<PagerInfo.Tab> {
        // Tabs live in the shared CacheManager, not in this instance, so every provider sees the
        // same cache.
        return CacheManager.getInstance().tabCache
    }

    override fun setTabCache(tabs: MutableList<PagerInfo.Tab>?) {
        CacheManager.getInstance().saveTabs(tabs)
    }

    override fun registerDmcDiPushListener(listener: DmcDiPushListener<*>?) {
        MsgService.getInstance().register(listener)
    }

    override fun unregisterDmcDiPushListener(listener: DmcDiPushListener<*>?) {
        MsgService.getInstance().unregister(listener)
    }

    override fun isNewVersionApollo(): Boolean {
        // The toggle counts as on only when it exists and allows; a missing toggle reads as off.
        val toggle: AbTestService.Toggle? = AbTestManager.getInstance().getToggle("hhdriver_swich_msgcenter_new")
        return toggle != null && toggle.isAllow
    }

}
