package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.OrderState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.ArrivedState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.NormalWaitPassengerState;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.order_serving.serving.util.OrderManager;
import com.peltelin.driver.order_serving.OrderServingPage;
import com.peltelin.driver.util.StringUtils;

/**
 * Serves an order through the state codes 1, 2 and 4, mapped to ArrivedState,
 * NormalWaitPassengerState and SendPassengerState. startServing enters the state that matches the
 * cached current order's compat status, then registers a local broadcast receiver. After that,
 * broadcasts can finish the activity, advance or exit the state, or trigger a server status check.
 * goNextState moves from 1 to 2 and from 2 to 4, stopping the state polling when it leaves 2.
 */
public class NormalServingController extends BaseServingController {

    private OrderRequester orderRequester;

    /**
     * Ignores every broadcast while no current order is cached; order ids in broadcasts are
     * compared with that order.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();

            if (order == null || intent == null || StringUtils.isEmpty(intent.getAction()))
                return;

            // May be null; finishIfSameOrder treats a null or empty id as no match.
            String oid = intent.getStringExtra("params_oid");

            BusinessLogger.getInstance().logDebug("NormalServingController mReceiver state : " + intent.getAction() + "status = " + order.mStatus);

            switch (intent.getAction()) {
                case "action_order_finish_success" :
                    // Finishes only when the broadcast id matches the current order's id.
                    finishIfSameOrder(oid, order);
                    break;
                case "action_order_canceled_by_driver":
                case "action_order_cancel_by_passenger":
                    finishIfSameOrder(oid, order);
                    break;
                // Ends the page for the matching order but always advances the state, whatever
                // the order id.
                case "action_order_status_error":
                    finishIfSameOrder(oid, order);
                    goNextState(null);
                    break;
                case "action_order_bottom_click":
                    // Exits the current state whatever order id the broadcast carries.
                    OrderState state = stateController.getCurrentState();
                    if (state != null)
                        state.exit(null);
                    break;
                case "action.query.orderstate":
                    // Checks the current cached order, not the id carried by the broadcast.
                    queryOrderState(order);
                    break;
            }
        }
    };

    public NormalServingController(FragmentActivity activity) {
        super(activity);
        // Assigned after super has already run registerStates, which does not use it.
        orderRequester = new OrderRequester();
    }

    @Override
    public void startServing(Intent intent) {
        super.startServing(intent);

        BusinessLogger.getInstance().logDebug("NormalServingController startServing");

        // Runs before the receiver is registered, so broadcasts are not handled until the first
        // state has been entered.
        handleCurrentOrder();

        //注册广播接收者
        registerReceiver();
    }

    private void handleCurrentOrder() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null)
            return;

        // The compat status is used directly as the state code. The switch below then adds work:
        // codes 1 and 2 set the countdown and start polling, code 4 starts the order, code 1025
        // finishes the activity, and any other code adds nothing.
        stateController.changeState(order.getCompatStatus(), null, buildOrderBundle());

        switch (order.getCompatStatus()) {
            case 1 :
            case 2 :
                CityInfo.getInstance().setCountdown(1000L);
                orderStateQuery.start();
                break;
            case 4:
                OrderManager.startOrder(order);
                break;
            case 1025:
                finishActivity();
                break;
        }
    }

    @Override
    public void exitServing() {
        super.exitServing();

        BusinessLogger.getInstance().logDebug("NormalServingController exitServing");
    }

    @Override
    public void goNextState(Object data) {

        BusinessLogger.getInstance().logDebug("NormalServingController will goNextState");

        OrderState orderState = stateController.getCurrentState();
        if (orderState == null)
            return;

        super.goNextState(data);

        // Only codes 1 and 2 advance. In state 4, or any other state, the call just logs. For
        // example, a status-error broadcast while in state 2 stops polling and enters state 4.
        switch (orderState.getStateCode()) {
            case 1:
                stateController.changeState(2, null, buildOrderBundle());
                break;
            case 2:
                // The polling started in handleCurrentOrder for codes 1 and 2 stops only when
                // leaving 2; moving from 1 to 2 keeps it running.
                orderStateQuery.stop();
                stateController.changeState(4, null, buildOrderBundle());
                break;
        }
    }

    private void finishIfSameOrder(String oid, NOrderInfo order) {
        // Case-insensitive match; a null or empty id never finishes.
        if (!StringUtils.isEmpty(oid) && oid.equalsIgnoreCase(order.mOrderId)) {
            this.finishActivity();
        }
    }

    @Override
    protected void registerReceiver() {
        // These six actions match the switch cases in mReceiver, so a new case also needs its
        // action added here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_bottom_click");
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_order_finish_success");
        filter.addAction("action_order_status_error");
        filter.addAction("action.query.orderstate");

        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void unregisterReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mReceiver);
    }

    @Override
    protected void registerStates() {
        // These codes match the ones switched on in handleCurrentOrder and goNextState.
        stateController.registerState(1, ArrivedState.class);
        stateController.registerState(2, NormalWaitPassengerState.class);
        stateController.registerState(4, SendPassengerState.class);
    }

    private void queryOrderState(final NOrderInfo order) {
        if (null == order || StringUtils.isEmpty(order.mOrderId)) {
            return;
        }
        orderRequester.checkOrderStatus(order.mOrderId, new ResponseListener<NOrderStateResponse>() {
            @Override
            public void onReceiveResponse(String oid, final NOrderStateResponse response) {
                // A terminated order is cancelled, removed from the cache (which also notifies
                // OrderManager), and the page is finished; a live order changes nothing.
                if (isOrderTerminated(response)) {
                    OrderServingPage.cancelOrderByDriver(order.mOrderId);
                    OrderCache.getInstance().removeOrder(order.mOrderId);
                    finishActivity();
                }
            }

            @Override
            public void onReceiveError(String oid, BaseNetResponse error) {
            }
        });
    }

    /**
     * True only for a response with errno 0 and non-null data, when mIsLegal is 0, or when
     * mIsLegal is 1 and mOrderStatus is above 4. For example, legal with status 5 gives true and
     * legal with status 4 gives false. Any other mIsLegal value, a null response or a non-zero
     * errno gives false.
     */
    public boolean isOrderTerminated(NOrderStateResponse mOrderStateResponse) {
        boolean mIsDriverEnd = false;
        if (mOrderStateResponse != null && mOrderStateResponse.errno == 0 && mOrderStateResponse.mData != null) {

            //服务端返回此值,代表订单非法
            if (mOrderStateResponse.mData.mIsLegal == 0) {
                mIsDriverEnd = true;
            }
            if (mOrderStateResponse.mData.mIsLegal == 1 && mOrderStateResponse.mData.mOrderStatus > 4) {
                mIsDriverEnd = true;
            }
        }
        return mIsDriverEnd;
    }
}
