/*
 * Reacts to payment pushes by checking the order id against the last recorded one. It then reports
 * the message to each loaded ReportApi and tells every registered pay listener that the order is
 * paid. The remembered id sits in the companion, so all instances share it.
 */
package com.didi.sdk.foundation.pay

import android.text.TextUtils
import com.didi.sdk.business.api.ReportApi
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.push.didi.listener.PayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.getAsString
import com.didichuxing.foundation.spi.ServiceLoaders
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration
import com.squareup.wire.Wire

/**
 * 接收支付推送并通知支付结果
 *
 */
@ProcedureDeclaration(DiPushListener::class)
class BusinessPayPushReceiver : PayDiPushListener() {

    companion object {

        /**
         * 上一次产生支付的订单
         */
        private var lastPushPayMsgOid: String = ""

        private fun dispatchGotPaied(oid: String) {
            val text = R.string.has_paied.getAsString()
            PayServiceImpl.payListeners.forEach {
                it.onPayStatusChanged(oid, true, text)
            }
        }
        private fun validOrderId(oid: String?): Boolean {
            return !TextUtils.isEmpty(oid) && !TextUtils.equals(oid, lastPushPayMsgOid)
        }
        /**
         * Only ids that the order manager knows are remembered, so repeats of an unknown id pass
         * the check again.
         */
        private fun refreshLatestOid(oid: String) {
            OrderServingService.getInstance().getOrderManager().getOrder(oid) ?: return
            lastPushPayMsgOid = oid
        }
    }

    override fun onReceived(wire: Wire, msg: DriverMsgPayReq) {

        // A missing oid becomes empty, which validOrderId then rejects.
        val oid = Wire.get(msg.oid, "")
        if(validOrderId(oid)) {
            refreshLatestOid(oid)
            // This runs even when refreshLatestOid returned early.
            ServiceLoaders.load(ReportApi::class.java).forEach { it.reportPayMsg(msg) }
            dispatchGotPaied(oid)
        }
    }

}
