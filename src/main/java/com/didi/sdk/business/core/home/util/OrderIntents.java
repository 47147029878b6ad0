/*
 * Gathers all the constants of FlagBits, OrderActions and OrderCancelActions under one interface,
 * so OrderIntents.X reaches any of them.
 */
package com.didi.sdk.business.core.home.util;

/**
 * Intent动作集合
 */
public interface OrderIntents extends FlagBits,OrderActions,OrderCancelActions {

    /**
     * Dot-separated action names. Receivers must match them exactly, since their format differs
     * from the underscore-style actions that are inherited.
     */
    public static final String ACTION_GO_TO_DETAIL = "driver.intent.action.go.to.detail";
    public static final String ACTION_GO_TO_SERVICE = "driver.intent.action.go.to.service";

    public static final String ORDER_PASSENGER_ID = "order_passenger_id";

    public static final String NEW_ORDER_PARAMS_NEEDED = "new_order_params_needed";

    public static final String PARAM_ORDER_CHANGE_OID = "parameter_order_change_oid";

    /** 订单状态变化的bundle参数 */
    public static final String PARAM_STATUS_CHANGED_BUNDLE = "parameter_status_changed_bundle";

    /** 订单状态变化的status */
    public static final String PARAM_ORDER_CHANGE_STATUS = "parameter_order_change_status";

    /**
     * Note that the value's prefix is "parameter_" while the constant name starts with PARAM_.
     */
    public static final String PARAM_RECEIVE_MSG_DATA_BY_PUSH = "parameter_receive_msg_data_by_push";

    public static final String PARAM_ORDER_STATE_LOADING_BUNDLE = "parameter_order_state_loading_bundle";

    public static final String EXTRA_DATA_ORDER_BILL_KEY = "extra_data_order_bill_key";


}
