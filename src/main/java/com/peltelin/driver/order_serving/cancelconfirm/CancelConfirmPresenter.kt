/*
 * Cancels orders through CancelOrderHelper and closes the cancel confirmation view when a
 * broadcast says the order has changed. The view passes each received intent to handlerReceiver,
 * which branches on the action string. For destination or safety events, it closes the view only
 * if the order manager finds the referenced order; for the other actions it closes the view
 * outright.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.view.base.PresenterGroup
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel
import com.peltelin.driver.order_serving.serving.util.CancelOrderHelper

/**
 * 取消订单确定模块Presenter
 */
class CancelConfirmPresenter(context: Context?, arguments: Bundle?) : PresenterGroup<CancelConfirmFragment>(context, arguments) {

    // 取消订单
    fun cancelOrder(oid: String?) {
        // A null order id does nothing; the other two helper arguments are always passed as null.
        oid?.let {
            CancelOrderHelper.cancelOrder(it, null, null)
        }
    }

    fun handlerReceiver(intent: Intent?) {
        // A null intent gives a null action, which matches no branch, so nothing happens.
        when (intent?.action) {
            "action_show_order_safety_tips" -> {
                val orderId = intent.getStringExtra("params_oid")
                if (OrderServingService.getInstance().orderManager.getOrder(orderId) != null) {
                    mView.finish()
                }
            }
            "action_request_modify_destination" -> {
                // as? gives null when the extra is missing or of another type, and then orderId is
                // null as well.
                var model = intent.getSerializableExtra("dataModel") as? RequestModifyDestinationModel
                var orderId = model?.oid
                if (OrderServingService.getInstance().orderManager.getOrder(orderId) != null) {
                    mView.finish()
                }
            }
            "action_destination_modified_by_passenger" -> {
                var model = ModifyDestinationHelper.getResultModel(intent)
                var orderId = model?.oid
                if (OrderServingService.getInstance().orderManager.getOrder(orderId) != null) {
                    mView.finish()
                }
            }
            // 订单被乘客取消
            "action_order_cancel_by_passenger" -> {
                // Cancellation by the passenger or by the driver closes the screen without looking
                // up the order.
                mView.finish()
            }
            // 订单被司机取消
            "action_order_canceled_by_driver" -> {
                mView.finish()
            }
            "action_serial_view_show" -> {
                mView?.finish()
            }
        }
    }
}
