/*
 * A bottom button that asks ModeSettingsApi for mode 2 on click, and shows or hides itself in
 * response to three sources: the repository's modeSettingsShowFlag, start-off events from the
 * online-state service, and a local online-link broadcast. All three subscriptions start when the
 * view attaches to a window and end when it detaches.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.home.HomeRepository

class HomeModeSettingsBtn @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeBottomBtn(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver,
    Observer<Boolean>,
    OnlineStateBusinessServiceProvider.OnlineStateListener {

    init {
        super.setOnClickListener(this)
    }

    /**
     * A null value is ignored, and the current visibility stays as it is.
     */
    override fun onChanged(showFlag: Boolean?) {
        showFlag?.let {
            visibility = if (it) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HomeRepository.modeSettingsShowFlag.observeForever(this)
        OnlineStateBusinessService.getInstance().addListener(this)
        registerBroadCastReceiver()
    }

    /**
     * Unsubscribes from the same three sources that were subscribed on attach, before super runs.
     */
    override fun onDetachedFromWindow() {
        HomeRepository.modeSettingsShowFlag.removeObserver(this)
        OnlineStateBusinessService.getInstance().removeListener(this)
        unRegisterBroadCastReceiver()
        super.onDetachedFromWindow()
    }

    // Clicks are always handled by this button itself
    override fun setOnClickListener(l: OnClickListener?) {
        // The init block binds this view as its own listener through super, so any outside attempt
        // to replace that listener throws.
        throw UnsupportedOperationException("")
    }

    override fun onClick(v: View?) {
        // Quick repeated taps are dropped before any logging or mode change.
        if (ClickUtils.isFastClick()) {
            return
        }
        HHHomeOmegaUtil.hh_home_orderFilter_ck()
        ModeSettingsApi.getInstance().setMode(2)
    }

    /**
     * Every start-off event makes the button visible, even if the show flag had hidden it.
     */
    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        visibility = VISIBLE
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {}

    private fun registerBroadCastReceiver() {
        BroadcastUtil.registerLocal(mReceiver, "action_link_state_online")
    }

    /**
     * runCatching swallows any exception thrown while unregistering and returns null.
     */
    private fun unRegisterBroadCastReceiver() = runCatching {
        BroadcastUtil.unregisterLocal(mReceiver)
    }.getOrNull()

    /**
     * Shows the button only when the action matches and the service also reports being online; in
     * every other case the visibility is left unchanged.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_link_state_online" == intent.action) {
                if (OnlineStateBusinessService.getInstance().isOnline) {
                    visibility = VISIBLE
                }
            }
        }
    }
}
