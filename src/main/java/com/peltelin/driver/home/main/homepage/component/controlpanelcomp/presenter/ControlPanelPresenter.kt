/*
 * Drives the home page control panel. It wires the view's go-online button, listens on the local
 * broadcast bus for link-state and mode-button actions, and subscribes to the online-state service
 * so the panel switches between online and offline controls. init must run first: it installs the
 * click listeners, adds the service listener, registers the receiver, and then picks the starting
 * controls. onStart and onStop re-register and unregister the receiver as visibility changes, and
 * onDestroy removes the service listener. Most handlers dereference the view with !!, so they need
 * a view to be attached.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.api.limit.DriverLimitServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.view.base.IPresenter
import com.didichuxing.apollo.sdk.ApolloSdk
import com.didichuxing.apollo.sdk.IToggle
import com.peltelin.driver.base.RawActivity
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.ControlPanelView
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.util.ToastUtil
import com.peltelin.driver.util.helper.WaitingDialogHelper

class ControlPanelPresenter(context: Context?) : IPresenter<ControlPanelView?>(context), IControlPanelPresenter {
    /**
     * Maps each local broadcast action to a view update, and an action with no matching branch
     * does nothing. On link-online, the online controls are shown only if the service also reports
     * online, so a link-up while the driver is offline leaves the offline controls in place.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_START_CAR_REQUEST == intent.action) {
                view!!.clickGoOnline()
            } else if ("action_link_state_offline" == intent.action) {
                view!!.enableListeningDots()
            } else if ("action_link_state_online" == intent.action) {
                view!!.disableListeningDots()
                if (OnlineStateBusinessService.getInstance().isOnline()) {
                    view!!.showOnlineControls()
                }
            } else if ("action_update_listen_btn_txt" == intent.action) {
                view!!.disableListeningDots()
            } else if (ACTION_MODE_SET_BUTTON_STATE_CHANGE == intent.action) {
                // A missing extra defaults to 1, which shows the mode-change button. An extra of 0
                // hides it.
                view!!.setShowModeChange(intent.getIntExtra(ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA, 1) == 1)
            }
        }
    }
    private var mIsRegister = true
    private val mTestApollo = "xyg_test_toggle"
    /**
     * Unregistering here means broadcasts sent while stopped are not delivered; onStart re-registers,
     * and the view is reset to its initial layout.
     */
    public override fun onStop() {
        unRegisterBroadCastReceiver()
        view!!.stopListeningAnimation()
    }

    override fun init() {
        setupListeners()
        setupDefaultCallback()
        registerBroadCastReceiver()
        // No service callback has arrived yet at this point, so the starting controls come from
        // the service's current state.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            view!!.showOnlineControls()
        } else {
            view!!.showOfflineControls()
        }
    }

    override fun setupListeners() {
        view!!.setOnStartOnlineListener(mStartOnlineClickListener)
        view!!.setOnGoOfflineListener(mGoOfflineClickLitener)
    }

    /**
     * These five actions must match the branches in mReceiver. An action added to only one side is
     * either never delivered or ignored.
     */
    override fun registerBroadCastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_START_CAR_REQUEST)
        intentFilter.addAction("action_link_state_online")
        intentFilter.addAction("action_link_state_offline")
        intentFilter.addAction("action_update_listen_btn_txt")
        intentFilter.addAction(ACTION_MODE_SET_BUTTON_STATE_CHANGE)
        LocalBroadcastManager.getInstance(context).registerReceiver(
                mReceiver, intentFilter
        )
    }

    override fun unRegisterBroadCastReceiver() {
        // Any failure is printed and swallowed, so onStop and onStart still go on to their next
        // steps.
        try {
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(mReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mStartOnlineClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Repeated taps inside ClickUtils' fast-click window are dropped before the toggle
            // lookup and before the refresh request.
            if (ClickUtils.isFastClick()) {
                return
            }
            // The toggle result only decides the toast and the log line, and switchOnlineClick
            // runs either way. The "params_0" parameter falls back to an empty string.
            val toggle: IToggle = ApolloSdk.getToggle(mTestApollo)
            if (toggle.allow()) {
                ToastUtil.show(
                        """
                        命中开关
                        params_0参数的内容为${toggle.experiment.getParam("params_0", "")}
                        """.trimIndent()
                )
                Log.i("apollo", "allow")
            } else {
                Log.i("apollo", "not allow")
            }
            switchOnlineClick()
        }
    }

    private val mGoOfflineClickLitener: View.OnClickListener = View.OnClickListener { }

    override fun setupDefaultCallback() {
        // Paired with removeListener in onDestroy, which detaches this same listener instance.
        OnlineStateBusinessService.getInstance().addListener(mCarListener)
    }

    override fun playListenerMode(startOffTxt: String, msg: String) {
        ToastServiceProvider.getInstance().show(startOffTxt, Toast.LENGTH_SHORT)
    }

    override fun setDriverRegisterStatus(isRegister: Boolean) {
        // The flag is stored even when no view is attached, and the view is updated only when one
        // is present.
        this.mIsRegister = isRegister
        if (view != null) {
            view!!.setDriverRegisterStatus(isRegister)
        }
    }

    /**
     * OnlineStateManager注册上下线回调
     */
    private val mCarListener: OnlineStateBusinessServiceProvider.OnlineStateListener = object : OnlineStateBusinessServiceProvider.OnlineStateListener {
        // The service calls this only once the driver is online; a failed start-off goes to
        // onStartOffFail instead. The flag only tells whether setOnline triggered it.
        override fun onStartOff(triggeredBySetOnline: Boolean, bundle: Bundle?) {
            doStartOffSuccess()
            BusinessLogger.getInstance().log("ControlPanelPresenter doStartOffSuccess")
        }

        // As with onStartOff, this comes only once the driver is offline.
        override fun onEndOff(triggeredBySetOnline: Boolean, bundle: Bundle?) {
            doEndOffSuccess()
            BusinessLogger.getInstance().log("ControlPanelPresenter doEndOffSuccess")
        }
    }

    override fun dismissWaitingDialog() {
        // Dismisses against whichever activity RawActivity reports as current, which may be null.
        WaitingDialogHelper.dismiss(RawActivity.getCurrentActivity() as Activity?)
    }

    override fun switchOnlineClick() {
        // The click does not switch the online state directly. It only asks the online-state
        // service to refresh.
        OnlineStateBusinessService.getInstance().requestRefresh()
    }

    override fun doEndOffSuccess() {
        view!!.showOfflineControls()
    }

    override fun doStartOffSuccess() {
        view!!.animateToOffline()
        // When the limit service is enabled, the listening dots are also turned off after the
        // start-off animation.
        if (DriverLimitServiceProvider.getInstance().isEnabled) {
            view!!.disableListeningDots()
        }
    }

    public override fun onResume() {
        if (view != null) {
            view!!.startListeningAnimation()
        }
    }

    public override fun onStart() {
        // init has already registered the receiver, so unregistering first keeps it from being
        // registered twice. With LocalBroadcastManager, a double registration would deliver each
        // broadcast twice.
        unRegisterBroadCastReceiver()
        registerBroadCastReceiver()
        if (view != null) {
            view!!.startListeningAnimation()
        }
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onDestroy() {
        // Removes the listener added in setupDefaultCallback, so the service stops calling into
        // this presenter once it is destroyed.
        OnlineStateBusinessService.getInstance().removeListener(mCarListener)
        super.onDestroy()
    }

    override fun onDestroyView() {}

    companion object {
        /**
         * Action names used on the local broadcast bus. The DATA key carries the int that
         * mReceiver reads for the mode-button state.
         */
        const val ACTION_START_CAR_REQUEST = "ACTION_START_CAR_REQUEST"
        const val ACTION_MODE_SET_BUTTON_STATE_CHANGE = "ACTION_MODE_SET_BUTTON_STATE_CHANGE"
        const val ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA = "ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA"
    }
}
