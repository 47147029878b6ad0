/*
 * Routes a broad order through display and acceptance, with serial orders handled separately from
 * ordinary ones. A serial order acts only when the cached serving order has subtype 4. When it is
 * shown, it is broadcast locally. When it succeeds, the cached order id is swapped and an order
 * card is requested. For an ordinary order, showing sets the setup's context, and success plays
 * the accept tone, tracks a page timeout, starts serving and reports acceptance.
 */
package com.didi.sdk.business.core.broadorder

import android.os.Bundle
import com.didi.sdk.business.api.BroadOrderApi
import com.didi.sdk.business.api.BroadOrderApiSetup
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.core.broadorder.api.BroadOrderRequests
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.WakeLockManager

class FlavorBroadOrderManager {
    companion object {

        private const val TAG = "FlavorBroadOrderManager"

        @JvmStatic
        fun isHhOrderSelectorOrder(broadOrder:BroadOrder):Boolean{
            return broadOrder.isFromHhOrderSelector
        }

        @JvmStatic
        fun processBroadOrderToBeShown(broadOrder: BroadOrder){
            // The wake lock is taken before any branch, so it is acquired even when a serial order
            // is dropped below.
            WakeLockManager.getInstance().acquireWakeLock(WakeLockManager.WAKE_FLAG_16)
            if (broadOrder.isSerialOrder) { //连续单
                val oldOrder = OrderServingService.getInstance().getOrderCache().getCachedOrder()
                // A serial order is shown only when a cached order exists with subtype 4.
                // Otherwise the repository is cleared and nothing is shown.
                if (oldOrder != null && oldOrder.getSubType() == 4) {
                    val bundle = Bundle().also {
                        it.putSerializable("param_serial_broad_order", broadOrder)
                    }

                    // PutBundleExtras copies the bundle into the broadcast intent, so receivers
                    // find the order under param_serial_broad_order.
                    BroadcastUtil.sendLocalBroadcast("action_serial_view_show", PutBundleExtras(bundle))

                } else {
                    BroadOrderManager.getInstance().orderRepository.clear()
                    return
                }
            } else {
                // A non-serial order does not broadcast here; the broad-order page opens on the
                // current context and shows it.
                val orderPool = BroadOrderApiSetup.getInstance()
                orderPool.setContext(ContextProviderService.getInstance().context)
            }
        }


        @JvmStatic
        fun resolvePullOrderResponse(response: BroadOrderPullResponse):BroadOrderPullResponse{
            // Fields are filled only when the response lacks them. An end-off scene of 0 or less,
            // or a null intercept page, is taken from the embedded order, and the same object is
            // returned.
            if (response.mEndOffScene <= 0 && response.mBroadOrder != null) {
                response.mEndOffScene = response.mBroadOrder.mEndOffScene
            }
            if (response.mInterceptPageInfo == null && response.mBroadOrder != null) {
                response.mInterceptPageInfo = response.mBroadOrder.mInterceptPageInfo
            }
            return response
        }

        @JvmStatic
        fun successToServing(broadOrder: BroadOrder) {
            if (broadOrder.isSerialOrder) {  //连续单
                // A serial order whose cached order is missing or not subtype 4 makes this method
                // do nothing.
                val oldOrder = OrderServingService.getInstance().orderCache.cachedOrder
                if (oldOrder != null && oldOrder.subType == 4) {
                    //更新连续单订单号
                    updateSpeedSerialOrder(broadOrder.orderId)
                    //拉取连续单卡片
                    requestOrderCard(broadOrder)
                }
            } else { //普通单
                BroadOrderManager.getInstance().playGuideTtsAndShowNotification(broadOrder, R.raw.hh_broadorder_accept_succeed)

                BroadOrderTechOmegaUtil.startTrackOrderServingPageShowTimeout(broadOrder.mOid)

                //start serving
                val bundle = Bundle().also {
                    val topSpeedInfo = TopSpeedInfo(broadOrder.mOid, broadOrder.mPushToken, 4)
                    it.putParcelable("topSpeed", topSpeedInfo)
                }
                // Serving starts under the order's oid with the top-speed info in the bundle.
                // Acceptance is then reported with the same oid.
                OrderServingService.getInstance().servingManager.startServing(broadOrder.mOid, false, bundle, null)
                //上报接单成功
                BroadOrderApi.getInstance().setOrderAccepted(broadOrder.mOid)
            }
        }


        @JvmStatic
        private fun updateSpeedSerialOrder(serialOid: String) {
            val oldOid = OrderServingService.getInstance().orderCache.orderId
            // The current cached id is read first so that replaceOrderId gets the old and new
            // pair.
            OrderServingService.getInstance().orderCache.replaceOrderId(oldOid, serialOid)
        }


        @JvmStatic
        private  fun requestOrderCard(order: BroadOrder) {
            val newOid = order.orderId
            val pushToken = order.pushToken
            val orderType = order.getOrderType()
            BroadOrderRequests.queryOrderCard(newOid, 4, pushToken, OrderCardRequestCallback(newOid, orderType))
        }
    }
}
