/*
 * Drives an extra passenger panel that starts hidden and appears when a local broadcast announces
 * a serial order, then hides again on a cancel broadcast. On the show broadcast it stores the
 * order id, shows the view with a title and requests trip info for that id. It then picks the
 * matching order from the response and uses it to set up the IM contact button. The host must call
 * setView, then onCreatePage to reset the view and register the receiver, and onDestroyPage to
 * unregister it. The fetched order and the visible flag are kept in fields that onResumePage and
 * changeViewByNavStatus read later.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.didi.sdk.business.api.ContactTextProvider
import com.didi.sdk.business.api.IMServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.ISubPassengerInfoView
import com.peltelin.driver.order_serving.serving.util.FragmentNavigator
import com.peltelin.driver.order_serving.serving.util.ServingUtils
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse
import com.peltelin.driver.order_serving.net.TripInfoRequest
import com.peltelin.driver.util.TrackUtil

class SubPassengerInfoPresenter(context: Context) {

    companion object {
        //二次接驾隐藏
        const val STATUS_GONE = 0
        //二次接驾可见
        const val STATUS_VISIBLE = 1
    }

    /**
     * Every call on the view goes through a safe call, so updates made before setView are silently
     * dropped.
     */
    private var view: ISubPassengerInfoView? = null

    //表示二次接驾隐藏与可见的状态
    private var visibleStatus = 0

    private var isSerialOrder = false
    private var serialOid: String? = null

    /**
     * Holds the last matched order, or null after any failed fetch; onResumePage checks it before
     * refreshing contact state.
     */
    private var serialOrderInfo: NTripInfoResponse.OrderInfo? = null

    //二次接驾订单信息回调
    private val listener = object : OnGetOrderInfoListener {
        override fun onSuccess(order: NTripInfoResponse.OrderInfo) {
            // The constructor context is cast to Activity so callbacks that arrive after the page
            // is gone do not touch the view.
            if (ActivityUtils.isActivityInvalid(context as? Activity)) return
            // The order itself is passed as the IM session info, together with its own control
            // info.
            refreshIMButton(order, order.imControlInfo)
        }

        override fun onFail() {
            if (ActivityUtils.isActivityInvalid(context as? Activity)) return
            view?.showFail()
        }
    }

    /**
     * 广播事件
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                //二次接驾消息
                "action_serial_received_view_show" -> {
                    TrackUtil.trackSerialViewShow()
                    isSerialOrder = true
                    // This id is reused later by forwardToSubTravelDetailPage, so that page opens
                    // the most recently announced order.
                    serialOid = intent.getStringExtra("param_serial_strive_oid")
                    view?.setViewVisible(View.VISIBLE)
                    visibleStatus = STATUS_VISIBLE
                    view?.setSubPsgTitleInfo(context.getString(R.string.hh_main_serial_finish_btn))
                    // With an empty or missing id, the view is still shown and titled, but no
                    // fetch runs and the IM button is not updated.
                    if (!TextUtil.isEmpty(serialOid)) {
                        //获取二次接驾行程单
                        getTripOrderInfo(serialOid!!, listener)
                    }
                }
                "action_serial_order_canceled" -> {
                    view?.setViewVisible(View.GONE)
                }
            }

        }
    }

    fun setView(view: ISubPassengerInfoView) {
        this.view = view
    }

    fun onCreatePage() {
        updateGlobalDataAndView()
        // The view is first reset to hidden, then given this presenter, and the receiver is
        // registered last.
        view?.setPresenter(this)
        registerBroadcast()
    }

    fun onResumePage() {
        if (serialOrderInfo != null) {
            //刷新二次接驾订单的IM状态
            ContactTextProvider.getInstance().refresh()
        }
    }

    private fun updateGlobalDataAndView() {
        visibleStatus = STATUS_GONE
        dismissSubPsgView()
    }

    private fun dismissSubPsgView() {
        view?.setViewVisible(View.GONE)
    }

    fun changeViewByNavStatus(isNav: Boolean) {
        // Only the visibleStatus flag is checked here; onCreatePage resets it to STATUS_GONE and
        // the serial show broadcast sets it to STATUS_VISIBLE.
        if (visibleStatus == STATUS_VISIBLE ) {
            if (isNav) {
                view?.changeViewType(ViewType.NAV_VIEW)
            } else {
                view?.changeViewType(ViewType.NOMAl_VIEW)
            }
        }
    }

    fun onDestroyPage() {
        // This only balances the registration done in onCreatePage.
        BroadcastUtil.unregisterLocal(receiver)
    }

    fun forwardToSubTravelDetailPage(mContext: Context?) {
        TrackUtil.trackTravelDetailClick()
        val params = Bundle().apply {
            putString("params_oid", serialOid)
        }
        // The context must be a FragmentNavigator or null; any other non-null type makes this cast
        // throw.
        ServingUtils.navigateToFragment(TravelDetailFragment::class.java, params, mContext as FragmentNavigator?)
    }

    /**
     * 注册广播监听事件
     */
    private fun registerBroadcast() {
        // These action strings must match the branches in the receiver's onReceive.
        BroadcastUtil.registerLocal(receiver, listOf("action_serial_received_view_show", "action_serial_order_canceled"))
    }

    /**
     * 更新次精彩显示的title
     */
    private fun updateGlobalView(content: String) {
        view?.setSubPsgTitleInfo(content)
    }

    private fun refreshIMButton(imParams: IMServiceProvider.IMSessionInfo, imControlInfoParam: IMServiceProvider.ContactBtnControlInfo?) {
        var imControlInfo = imControlInfoParam
        //IM不可用时替换控制信息
        if (!ContactTextProvider.getInstance().isEnabled) {
            // When IM is disabled, a fixed control info replaces the one from the server and no
            // session id is set.
            imControlInfo = IMServiceProvider.ContactBtnControlInfo(3)
        } else {
            //IM可用时设置会话ID
            view?.setIMSessionId(ContactTextProvider.getInstance().getSessionId(imParams))
        }
        view?.updateIMButton(imControlInfo)
    }

    /**
     * 获取行程详情
     */
    private fun getTripOrderInfo(oid: String, listener: OnGetOrderInfoListener) {
        val request = TripInfoRequest()
        request.fetchTripInfo(oid, object : NetCallback<NTripInfoResponse> {
            override fun onReceiveResponse(s: String?, response: NTripInfoResponse?) {
                var orderInfo: NTripInfoResponse.OrderInfo? = null
                // Only a non-null response with errno 0 is searched; every other case ends in
                // onFail.
                if (response != null && response.errno == 0) {
                    val travelInfo = response.travel_list
                    if (travelInfo != null) {
                        val orders: List<NTripInfoResponse.OrderInfo>? = travelInfo.order_list
                        if (orders != null) {
                            for (order in orders) {
                                // The first order whose detail oid equals the requested id wins:
                                // for orders with oids A and B and a request for B, the second one
                                // is chosen.
                                if (order.order_detail?.oid == oid) {
                                    orderInfo = order
                                    break
                                }
                            }
                        }
                    }
                    // Stored before the callbacks run, so a response with no match clears the
                    // previous order before onFail is called.
                    serialOrderInfo = orderInfo
                    if (orderInfo == null) {
                        listener.onFail()
                        return
                    }
                    listener.onSuccess(orderInfo!!)
                } else {
                    listener.onFail()
                    serialOrderInfo = null
                }
            }

            override fun onReceiveError(s: String?, response: BaseNetResponse?) {
                listener.onFail()
                serialOrderInfo = null
            }

        })
    }

    /**
     * Splits the fetch result into a matched order or a failure, so getTripOrderInfo stays
     * separate from the view updates.
     */
    private interface OnGetOrderInfoListener {
        fun onSuccess(order: NTripInfoResponse.OrderInfo)
        fun onFail()
    }
}
