/*
 * String constants naming order-related broadcast actions, plus one key name, CURRENT_OID. Sender
 * and receiver must use the same constant for the match to work.
 */
package com.didi.sdk.business.core.home.util;

public interface OrderActions {

    public static final String ACTION_ORDER_GRAB_SUCCESS = "action_order_grab_success";

    public static final String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";

    public static final String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";

    public static final String ACTION_ORDER_STATUS_PRE_CHANGED = "action_order_status_pre_changed";

    /**
     * Dot-separated, unlike the underscore style of the other actions here. Receivers must match
     * the exact text.
     */
    public static final String ACTION_GET_DAYINFO = "action.get.dayinfo";

    public static final String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";

    public static final String ACTION_ORDER_STATUS_DELETE = "action_order_status_delete";

    public static final String ACTION_SHOW_ORDER_SAFETY_DIALOG = "action_show_order_safety_dialog";

    public static final String ACTION_HIDDEN_ORDER_SAFETY_DIALOG = "action_hidden_order_safety_dialog";

    public static final String ACTION_SHOW_ORDER_SAFETY_TIPS = "action_show_order_safety_tips";

    public static final String ACTION_WALK_ORDER_MODIFY_BY_SERVICE = "action_walk_order_modify_by_service";

    public static final String ACTION_ORDER_STATE_LOADING = "action_order_state_loading";

    /**
     * The only name in this interface without the ACTION_ prefix. It is a key name rather than an
     * action.
     */
    public static final String CURRENT_OID = "current_oid";

    public static final String ACTION_END_CHARGE_SUCCESS = "action_end_charge_success";

    public static final String ACTION_CANCEL_TRIP = "action_cancel_trip";
}
