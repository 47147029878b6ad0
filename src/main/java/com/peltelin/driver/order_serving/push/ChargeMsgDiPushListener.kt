/*
 * Turns each realtime fee push into an OrderPush event and sends it out through OrderEventCenter.
 * The plutus_data string is cached in OrderCache under the order id before the fee is parsed.
 * Pushes without an order id are dropped, and any exception is logged instead of being thrown.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.peltelin.driver.order_serving.event.OrderEventCenter
import com.peltelin.driver.order_serving.event.OrderPush
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtils
import com.squareup.wire.Wire

/**
 * 实时计价推送
 */

class ChargeMsgDiPushListener : OrderFeeDiPushListener() {
    override fun onReceived(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        val orderFeeInfo = OrderPush()
        try {
            orderFeeInfo.orderId = Wire.get(msg.oid, "")
            // An empty order id returns before anything is cached or dispatched.
            if (StringUtils.isEmpty(orderFeeInfo.orderId)) {
                return
            }
            orderFeeInfo.timestamp = Wire.get(msg.timestamp, OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP)

            val dataStr = Wire.get(msg.plutus_data, "")
            OrderCache.getInstance().setPlusData(orderFeeInfo.orderId, dataStr)

            var total = Wire.get(msg.total_fee, "")
            // A missing total becomes "0", so the conversion below gives 0.0.
            if (StringUtils.isEmpty(total)) {
                total = "0"
            }
            orderFeeInfo.totalFee = total

            BusinessLogger.getInstance().debug("ChargeMsgDiPushListener ->  getFee >>tottal= " + orderFeeInfo.totalFee + " , OrderID=  " + orderFeeInfo.orderId)
            // Non-numeric text such as "12,5" throws here and is caught below. The event is then
            // never dispatched, but the plutus data is already cached.
            orderFeeInfo.fee = orderFeeInfo.totalFee.toDouble()
            OrderEventCenter.getInstance().dispatch(orderFeeInfo)
        } catch (e: Exception) {
            BusinessLogger.getInstance().error("ChargeMsgDiPushListener -> failed to parse realtime fee. ", e)
        }
    }
}
