/*
 * String keys for local broadcasts about order status, safety prompts and day info.
 * StatusBroadcaster listens for several of them and turns them into outward order state
 * broadcasts.
 */
package com.peltelin.driver.order_serving;

public interface OrderStatusActions {

    String ACTION_SHOW_ORDER_SAFETY_DIALOG = "action_show_order_safety_dialog";

    String ACTION_HIDDEN_ORDER_SAFETY_DIALOG = "action_hidden_order_safety_dialog";

    String ACTION_SHOW_ORDER_SAFETY_TIPS = "action_show_order_safety_tips";

    //订单状态 loading状态的action
    String ACTION_ORDER_STATE_LOADING = "action_order_state_loading";

    String ACTION_WALK_ORDER_MODIFY_BY_SERVICE = "action_walk_order_modify_by_service";

    String ACTION_ORDER_GRAB_SUCCESS = "action_order_grab_success";

    /**
     * StatusBroadcaster reads this action's payload from the bundle extra
     * parameter_status_changed_bundle.
     */
    String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";

    /**
     * Uses dots rather than underscores, unlike the other keys here, so it must be matched
     * exactly.
     */
    String ACTION_GET_DAYINFO = "action.get.dayinfo";

    String ACTION_CANCEL_TRIP = "action_cancel_trip";

    String CURRENT_OID = "current_oid";

    String ACTION_END_CHARGE_SUCCESS = "action_end_charge_success";

    //行程结束
    String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";

    String ACTION_ORDER_STATUS_PRE_CHANGED = "action_order_status_pre_changed";

    String ACTION_ORDER_STATUS_DELETE = "action_order_status_delete";

    String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";
}
