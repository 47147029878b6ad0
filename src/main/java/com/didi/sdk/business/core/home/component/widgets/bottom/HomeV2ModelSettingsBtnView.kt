/*
 * Shows a home-screen bottom-bar button that opens mode settings when tapped, and shows or hides
 * itself based on three signals. While attached to a window it listens to a shared boolean
 * LiveData, to online-state callbacks and to a local broadcast, and detaching removes all three.
 * Visibility follows whichever signal arrives last. The LiveData can show or hide the button,
 * while the end-off callback and the online broadcast can only make it visible.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.event.HomeEventLiveData
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ClickUtils

class HomeV2ModelSettingsBtnView : HomeV2BottomBtn, View.OnClickListener, LifecycleObserver,
    Observer<Boolean?>, OnlineStateBusinessServiceProvider.OnlineStateListener {
    override fun onChanged(showFlag: Boolean?) {
        setShowFlag(showFlag)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        super.setOnClickListener(this)
        // The default icon is set first and then set again by the branch below, depending on
        // isFunOrderEnabled. The label is the same in both branches.
        setContent(R.drawable.hh_home_ic_mode_setting, R.string.hh_home_mode.getAsString())
        val info = AppInfoService.getInstance()
        if (info.isFunOrderEnabled) {
            setContent(R.drawable.hh_home_ic_fun_order_model_setting, R.string.hh_home_mode.getAsString())
        } else {
            setContent(R.drawable.hh_home_ic_mode_setting, R.string.hh_home_mode.getAsString())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so only the removeObserver call in
        // onDetachedFromWindow stops these updates.
        HomeEventLiveData.get().observeForever(this)
        OnlineStateBusinessService.getInstance().addListener(this)
        registerBroadCastReceiver()
    }

    override fun onDetachedFromWindow() {
        HomeEventLiveData.get().removeObserver(this)
        OnlineStateBusinessService.getInstance().removeListener(this)
        unRegisterBroadCastReceiver()
        super.onDetachedFromWindow()
    }

    // Clicks are always handled by this view itself.
    override fun setOnClickListener(l: OnClickListener?) {
        throw UnsupportedOperationException("")
    }

    override fun onClick(v: View?) {
        // Taps that ClickUtils reports as too fast are dropped before the event is logged or the
        // mode is changed.
        if (ClickUtils.isFastClick()) return
        HHHomeOmegaUtil.hh_home_orderFilter_ck()
        ModeSettingsApi.getInstance().setMode(2)
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        // Ending the off state can only reveal the button. Hiding it is left to setShowFlag.
        visibility = VISIBLE;
    }

    private fun registerBroadCastReceiver() {
        BroadcastUtil.registerLocal(
            mReceiver,
            "action_link_state_online"
        )
    }

    /**
     * Any exception thrown while unregistering is caught and discarded, so detaching does not fail
     * here.
     */
    private fun unRegisterBroadCastReceiver() = runCatching {
        BroadcastUtil.unregisterLocal(mReceiver)
    }.getOrNull()

    /**
     * Only the "action_link_state_online" action is handled. The view is shown if the service
     * reports online and is otherwise left unchanged.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_link_state_online" -> {
                    val newOnlineStateBusinessService = OnlineStateBusinessService.getInstance()
                    if (newOnlineStateBusinessService.isOnline()) {
                        visibility = VISIBLE
                    }
                }
            }
        }
    }

    /**
     * A null flag leaves visibility unchanged. True shows the view, and false sets it to GONE,
     * which also removes it from layout.
     */
    fun setShowFlag(showFlag: Boolean?) {
        if (showFlag != null) {
            visibility = if (showFlag) VISIBLE else GONE
        }
    }
}
