/*
 * State with code 1 in which the driver reports arrival. exit(Bundle) sends the arrived request
 * for the cached current order, after showing loading and broadcasting a pre-change notice. On
 * errno 0 it writes status 2, stores any late-control data, shuts down the scheduler and hands off
 * to the next state. Errno 13059 goes to the shared order-status error handler, and other failures
 * show a toast. Each callback records the arrived network result.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.model.NOrderArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;
import com.peltelin.driver.order_serving.serving.request.CurrentOrderCallback;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.order_serving.serving.util.OrderManager;
import com.peltelin.driver.util.TrackUtil;
import com.peltelin.driver.util.ToastUtil;

import java.util.concurrent.ScheduledExecutorService;

public class ArrivedState extends AbstractOrderState {
    protected ScheduledExecutorService scheduler;

    @Override
    public void setController(ServingController controller) {
        super.setController(controller);
    }

    @Override
    public void enter(Bundle param) {
        super.enter(param);

        BusinessLogger.getInstance().debug("GetPassengerState enter");

        if (OrderCache.getInstance().getCurrentOrder() == null) {
        }
    }

    public void cancelPendingTask() {
        if (scheduler != null) {
            BusinessLogger.getInstance().trace(tag, "  cancel");
            BusinessLogger.getInstance().debug("GetPassengerState ----> driverLate cancel");
            // shutdownNow interrupts running tasks and drops queued ones. The field stays
            // non-null, so later calls simply shut it down again.
            scheduler.shutdownNow();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        BusinessLogger.getInstance().debug("GetPassengerState exit");
        // Leaving the state stops pending scheduled work so it cannot run after this state has
        // been replaced.
        cancelPendingTask();
    }

    @Override
    public void exit(Bundle extras) {
        // Leaving this state starts the arrival request instead of changing state directly; the
        // transition waits for the server's reply.
        handleArrival();
    }

    private void handleArrival() {
        BusinessLogger.getInstance().debug("onArrival");
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        sendArrivedRequest();
    }

    protected void sendArrivedRequest() {
        BusinessLogger.getInstance().debug("try to send get passenger");
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            // Loading and the pre-change broadcast go out before the request, so listeners learn
            // of the pending change before any reply arrives.
            showLoadingState();
            Intent statusPreChangedIntent = new Intent("action_order_status_pre_changed");
            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(statusPreChangedIntent);

            new OrderRequester().arrived(order.mOrderId, new CurrentOrderCallback<NOrderArrivedResponse>() {
                @Override
                public void onReceiveResponse(String orderID, NOrderArrivedResponse response) {
                    onArrivedSuccess(orderId, response);
                }

                @Override
                public void onReceiveError(String orderID, BaseNetResponse error) {
                    onArrivedError(orderId, error);
                    // When no error object arrives, the tracked code stays -10000.
                    int err = -10000;
                    if (error != null) {
                        err = error.errno;
                    }
                    TrackUtil.trackNetResult("dArrived", order.mOrderId, err);
                }

                public void onArrivedSuccess(String orderID, NOrderArrivedResponse response) {
                    // The order id is the key that advanceToArrived and setLateControl update.
                    onArrivedResponse(orderID, response, orderID);
                    // Tracking runs after the response has been handled, recording the server
                    // errno, or -10000 when the response is null.
                    int err = -10000;
                    if (response != null) {
                        err = response.errno;
                    }
                    TrackUtil.trackNetResult("dArrived", order.mOrderId, err);
                }
            });
        }
    }

    protected void onArrivedError(Object requestID, BaseNetResponse error) {
        hideLoadingState();
        if (error != null) {
            ToastUtil.show(error.errmsg);
        } else {
            ToastUtil.show(R.string.hh_main_driver_sdk_local_err_network);
        }
    }

    protected void onArrivedResponse(Object requestID, NOrderArrivedResponse response, String message) {
        if (response != null) {
            // On errno 0 the current order is checked again; if it is gone, the method returns
            // here before the hideLoadingState call at the end.
            if (response.errno == 0) {
                final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
                if (order == null) {
                    return;
                }
                // Advances to status 2; the message carries the callback order id.
                advanceToArrived(message);
                if (response.data != null && response.data.lateControl != null) {
                    updateLateControl(response.data.lateControl, message);
                }
                // The cache receives the status and late-control data before the hand-off to the
                // next state.
                cancelPendingTask();
                // processNext acts only once per instance, so a repeated success response does not
                // advance twice.
                processNext(null, "GetPassengerState");
            } else if (response.errno == 13059) {
                // The response and the callback order id are passed to the shared status-error
                // handler.
                OrderManager.onOrderStatusError(controller.getActivity(), response, message);
            } else {
                ToastUtil.show(response.errmsg);
            }
        } else {
            ToastUtil.show(R.string.hh_main_driver_sdk_local_err_network);
        }
        // Every branch reaches this call except the early return when no current order exists.
        hideLoadingState();
    }

    public void advanceToArrived(String orderID) {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // Writes status 2 for orderID unless that cached order is already at 2 or higher. For
        // example, status 1 becomes 2, while status 4 is left unchanged.
        if (advanceOrderStatus(orderID, order.mOrderId, 2)) {
        }
    }

    public void updateLateControl(OrderLateControl lateControl, String message) {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        // Stored under the given order id, which need not be the current order's id; nothing is
        // stored when there is no current order.
        OrderCache.getInstance().setLateControl(message, lateControl);
    }

    @Override
    public int getStateCode() {
        // The state code is 1, while the order status this state writes on success is 2.
        return 1;
    }
}
