/*
 * Drives the serial-order view from two local broadcasts: a show broadcast that carries a
 * BroadOrder, and a cancel broadcast. The receiver is registered in onCreate and unregistered in
 * onDestroy, so broadcasts only reach show and notifyHideView between those two calls. show
 * records whether the order is a speed order and stores the displayed BroadOrder, which
 * isSpeedOrder, broadOrder and getGrabBtnCountDownMsg read later. Hiding goes through both the
 * view and the visibility listener.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.IPresenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.R
import com.didi.sdk.business.api.BusinessLogger
import com.peltelin.driver.order_serving.serving.component.serial.SerialComponent
import com.peltelin.driver.order_serving.serving.component.serial.view.ISerialOrderView
import com.peltelin.driver.util.StringUtils

class SerialOrderPresenter(private val context: Context, private val visibleController: SerialComponent.SerialComponentListener) :
    IPresenter<ISerialOrderView>(context) {
    /**
     * Set on every show call, including one that then returns early, so it reflects the last
     * received order even when that order was not displayed.
     */
    private var mIsSpeedOrder = false
    /**
     * Replaced only when an order is actually displayed, and otherwise keeps the previously shown
     * order.
     */
    private var mBroadOrder: BroadOrder? = null
    override fun onCreate(params: Bundle?) {
        super.onCreate(params)
        view.onCreate()
        BroadcastUtil.registerLocal(mReceiver, "action_serial_view_show", "action_serial_order_canceled")
    }

    override fun onDestroy() {
        view.onDestroy()
        visibleController.onHide()
        BroadcastUtil.unregisterLocal(mReceiver)
        super.onDestroy()
    }

    fun isSpeedOrder(): Boolean {
        return mIsSpeedOrder
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "action_serial_view_show" -> {
                    val broadOrder =
                        intent.getSerializableExtra("param_serial_broad_order") as? BroadOrder
                    if (broadOrder != null) {
                        show(broadOrder)
                    }
                }
                "action_serial_order_canceled" -> {
                    notifyHideView()
                }
            }
        }
    }

    /**
     * show something notify me there is a new broad order
     */
    private fun show(broadOrder: BroadOrder) {
        BusinessLogger.getInstance().log("SerialOrderPresenter show orderType = ${broadOrder.orderType}")
        val hasOrder = BroadOrderManager.getInstance().hasCurrentOrder()
        // handle concurrent orders, and clear UI by the way
        // order type 4 marks a speed order
        mIsSpeedOrder = broadOrder.orderType == 4
        if (!mIsSpeedOrder) {
            // A non-speed order that arrives while another order is current clears the repository
            // and hides the view, and it is not shown. Speed orders skip this check.
            if (hasOrder) {
                BroadOrderManager.getInstance().orderRepository.clear()
                view.onViewHided()
                return
            }
        }
        mBroadOrder = broadOrder
        if (mIsSpeedOrder) {
            view.showSpeedOrderView(broadOrder)
        } else {
            view.showZhiPaiView(broadOrder)
        }
        visibleController.onCloseRequested()
        if (!StringUtils.isEmpty(broadOrder.mPlayTxt)) {
            ToastServiceProvider.getInstance().showToast(broadOrder.mPlayTxt, 4)
        }
    }

    fun acceptOrder(confirmPlayTxt: String?, oid: String?) {
        if (!StringUtils.isEmpty(confirmPlayTxt)) {
            ToastServiceProvider.getInstance().showToast(confirmPlayTxt, 4)
        }
        // Hides the view first, then broadcasts that the received view should show. The oid may be
        // null and is passed through unchanged.
        notifyHideView()
        BroadcastUtil.sendLocalBroadcast(
            "action_serial_received_view_show", { intent: Intent ->
            intent.putExtra(
                "param_serial_strive_oid",
                oid
            )
        })
    }

    fun getGrabBtnCountDownMsg(time: Int): String {
        val timeDspStr: String
        // Under a minute, only seconds are shown. Otherwise minutes and leftover seconds are
        // shown, for example a time of 125 gives 2 and 5 to the second template.
        if (time < 60) {
            timeDspStr = context.getString(R.string.hh_main_txt_serial_broad_order_count_down_template, time)
        } else {
            timeDspStr = context.getString(
                R.string.hh_main_txt_serial_broad_order_count_down_template2, time / 60, time % 60
            )
        }
        // Reads mIsSpeedOrder from the last show call, so the wrapping template follows the last
        // received order.
        return if (isSpeedOrder()) {
            context.getString(R.string.hh_main_serial_i_known_template, timeDspStr)
        } else {
            context.getString(R.string.hh_main_serial_confirm_text_template, timeDspStr)
        }
    }

    fun broadOrder(): BroadOrder? {
        return mBroadOrder
    }

    fun notifyHideView() {
        view.onViewHided()
        visibleController.onHide()
    }
}
