/*
 * Gathers intent actions, extra keys and bundle parameter names as shared string constants. By
 * also extending the action, status and flag interfaces, it lets any implementer use all of those
 * constants unqualified through this one type.
 */
package com.peltelin.driver.order_serving;

public interface OrderServingParams extends OrderServingActions, OrderStatusActions, OrderFlags {
    String orderBillKey = "extra_data_order_bill_key";
    String orderChangeOid = "parameter_order_change_oid";
    String detailIntentAction = "driver.intent.action.go.to.detail";
    String orderStateLoadingBundleParam = "parameter_order_state_loading_bundle";
    String receiveMsgDataByPushParam = "parameter_receive_msg_data_by_push";
    String serviceIntentAction = "driver.intent.action.go.to.service";
    String newOrderParamsNeeded = "new_order_params_needed";
    String statusChangedBundleParam = "parameter_status_changed_bundle";
    String orderPassengerId = "order_passenger_id";
    String orderChangeStatusParam = "parameter_order_change_status";
}
