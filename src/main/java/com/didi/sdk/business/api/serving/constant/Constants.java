/*
 * Groups shared string constants under nested interfaces, so they are referenced as
 * Constants.Strings.ActionNames.X or Constants.Strings.ParamKeys.X. Fields in an interface are
 * implicitly public static final.
 */
package com.didi.sdk.business.api.serving.constant;

public interface Constants {

    interface Strings {

        /**
         * String values naming order events, such as status changes, finish, cancel and payment.
         */
        interface ActionNames {
            String STATUS_CHANGED_ACTION = "action_order_status_changed";
            String SERVING_ACTIVITY_FINISHED_ACTION = "action_order_serving_activity_finished";
            String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";
            String CANCEL_BY_PASSENGER_ACTION = "action_order_cancel_by_passenger";
            String CANCELED_BY_DRIVER_ACTION = "action_order_canceled_by_driver";
            String STATUS_ERROR_ACTION = "action_order_status_error";
            /**
             * Unlike its siblings, this value is upper case with no action_ prefix, so compare it
             * by constant and not by pattern.
             */
            String GET_PAYMENT_ACTION =
                    "ACTION_GET_PAYMENT";
        }

        /**
         * Key strings for values attached to order events.
         */
        interface ParamKeys {
            String PRODUCT_ID_KEY = "im_product_id";
            String PAY_STATUS_KEY = "params_pay_status";
            String BUSINESS_ID_KEY = "order_business_id";
            String TRAVEL_ID_KEY = "params_travel_id";
            String OID_KEY = "params_oid";
            String DATA_KEY = "params_data";
            String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";
            String O_STATE = "o_state";
            String ORDER_PASSENGER_ID = "order_passenger_id";
        }

    }
}
