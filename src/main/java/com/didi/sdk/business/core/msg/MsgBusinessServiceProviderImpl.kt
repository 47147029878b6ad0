/*
 * Implements the message-center API. setServiceName copies the version flag, business function,
 * card factory and message data from a MsgCenterConfig into instance fields, which the getters
 * then return. Before that call, the getters return null and isNewVersion returns false. Page tabs
 * are kept in the PagerCache singleton, not in this instance. Push listeners are handed to
 * DiPushCenter. Enablement is read from an AB-test toggle, and version, info and state are
 * returned as null.
 */
package com.didi.sdk.business.core.msg

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.business.core.msg.api.MsgCenterApi
import com.didi.sdk.business.core.msg.api.common.MsgCenterInfo
import com.didi.sdk.business.core.msg.api.common.MsgCenterState
import com.didi.sdk.business.core.msg.api.common.MsgCenterVersion
import com.didi.sdk.business.core.msg.api.sdk.IBusinessFunction
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory
import com.didi.sdk.business.core.msg.api.sdk.IMsgData
import com.didi.sdk.business.core.msg.api.sdk.MsgCenterConfig
import com.didi.sdk.business.core.msg.api.sdk.PagerCache
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didichuxing.foundation.spi.annotation.ServiceProvider

/**
 * Registered as the MsgCenterApi implementation for service lookup.
 */
@ServiceProvider(MsgCenterApi::class)
class MsgBusinessServiceProviderImpl : MsgCenterApi {

    private var mIsAccessible : Boolean? = null
    private var mIsNewVersion : Boolean? = null
    private var mIsOnline : Boolean? = null
    private var mBusinessFunction: IBusinessFunction? = null
    private var mMsgData: IMsgData? = null
    private var mCardFactory: ICardFactory? = null

    /**
     * Each call replaces all four fields with the config's values, so a later config fully
     * supersedes an earlier one.
     */
    override fun setServiceName(config: MsgCenterConfig) {
        mIsNewVersion = config.isNewVersion
        mBusinessFunction = config.businessFunction
        mCardFactory = config.cardFactory
        mMsgData = config.msgData
    }

    override fun isNewVersion(): Boolean {
        // A null field, which means setServiceName has not yet run, reads as false.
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


    override fun getPages(): MutableList<PagerInfo.PagerTab> {
        // Tabs live in the shared PagerCache, not in this instance, so every provider sees the
        // same cache.
        return PagerCache.getInstance().loadTabs() ?: ArrayList()
    }

    override fun setPages(tabs: MutableList<PagerInfo.PagerTab>?) {
        PagerCache.getInstance().saveTabs(tabs)
    }

    /**
     * This has the same effect as setReceiver: the listener is registered with DiPushCenter, and
     * unregisterDmcDiPushListener is the way to remove it.
     */
    override fun setCallback(callback: DmcDiPushListener<*>?) {
        registerDmcDiPushListener(callback)
    }

    override fun setReceiver(receiver: DmcDiPushListener<*>?) {
        registerDmcDiPushListener(receiver)
    }

    fun registerDmcDiPushListener(listener: DmcDiPushListener<*>?) {
        DiPushCenter.registerDmcPushListener(listener)
    }

    fun unregisterDmcDiPushListener(listener: DmcDiPushListener<*>?) {
        DiPushCenter.unregisterDmcPushListener(listener)
    }

    override fun isEnabled(): Boolean {
        // A missing toggle counts as disabled; otherwise the toggle's allow() result decides.
        val toggle: ToggleServiceProvider.Toggle? = AbTestManager.getInstance().getToggle("hhdriver_swich_msgcenter_new")
        return toggle != null && toggle.allow()
    }

    /**
     * Open and enabled are the same toggle check here.
     */
    override fun isOpen(): Boolean = isEnabled()

    override fun getVersion(): MsgCenterVersion? = null

    override fun getInfo(): MsgCenterInfo? = null

    override fun getState(): MsgCenterState? = null

}
