/*
 * Implements an order state with code 2 that ties a start-charge request to the cached current
 * order. On entry with a cached order it builds an interrupt callback bound to that order's id and
 * registers a local receiver that forwards interrupt results to it; onExit unregisters both. A
 * matching interrupt result, or exit while an order is cached, calls startOff. startOff broadcasts
 * a pre-change notice and sends the begin-charge request. Its listener routes replies to
 * handleBeginChargeResponse or handleNetError, which either open an intercept page, set status 4
 * and advance, or show a toast.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.PopupParams;
import com.didi.sdk.foundation.hybrid.module.BusinessModule;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingReporter;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.AbstractOrderState;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.order_serving.serving.util.OrderManager;
import com.peltelin.driver.util.TrackUtil;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

public abstract class BaseWaitPassengerState extends AbstractOrderState {
    /**
     * Keeps register and unregister paired so neither runs twice in a row.
     */
    private boolean receiverRegistered;
    /**
     * Non-null only between registerReceiver and unregisterReceiver; while null, received
     * broadcasts are dropped.
     */
    private BusinessModule.InterruptCallback callback;
    // Forwards interrupt results broadcast by the hybrid module to the current callback
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_common_interrupt_result_callback1":
                    if (callback != null) {
                        // Missing extras arrive as scene 0 and null strings.
                        callback.onInterruptResult(intent.getIntExtra("params_scene", 0),
                                intent.getStringExtra("params_oid"),
                                intent.getStringExtra("params_msg"));
                    }
                    break;

            }
        }
    };

    @Override
    public int getStateCode() {
        return 2;
    }

    @Override
    public void setController(com.peltelin.driver.order_serving.serving.servingcontroller.ServingController controller) {
        super.setController(controller);
    }

    @Override
    public void enter(Bundle bundle) {
        // With no cached order the state neither enters nor registers the receiver, so a later
        // onExit finds nothing to unregister.
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        super.enter(bundle);
        registerReceiver();
    }

    private void createRunCallback() {
        NOrderInfo mOrderInfo = OrderCache.getInstance().getCurrentOrder();
        // The id is captured when the callback is built, so a result for order "B" is ignored by a
        // callback built for order "A".
        callback = new BusinessModule.InterruptCallback() {
            final String orderId;

            {
                orderId = mOrderInfo != null ? mOrderInfo.mOrderId : null;
            }

            @Override
            public void onInterruptResult(int scene, String orderId, String msg) {
                // Sent for every result, before and regardless of the order id check.
                BusinessModule.sendRunSuccessBroadcast(true, null);
                if (StringUtils.equals(this.orderId, orderId)) {
                    startOff();
                }
            }
        };
    }

    private void registerReceiver() {
        if (!receiverRegistered) {
            // The callback exists before registration, so the first delivered broadcast already
            // finds it.
            createRunCallback();
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_common_interrupt_result_callback1");
            // Needs the controller set beforehand, since its activity supplies the broadcast
            // manager.
            LocalBroadcastManager.getInstance(controller.getActivity()).registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            // Cleared together with the flag so a later registerReceiver builds a fresh callback
            // for the then-current order.
            callback = null;
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(controller.getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        BusinessLogger.getInstance().debug(tag, "WaitPassengerState === exit()");
        unregisterReceiver();
    }

    @Override
    public void exit(Bundle bundle) {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        // Leaving this state goes through the begin-charge request; the actual transition happens
        // through processNext only when the request succeeds.
        startOff();
    }

    protected void startOff() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Returns before showLoadingState, so there is no loading indicator to hide on this path.
        if (order == null || StringUtils.isEmpty(order.mOrderId)) {
            BusinessLogger.getInstance().info("Error , try to send beginCharge mOrder = null ");
            return;
        }
        BusinessLogger.getInstance().info("click startoff, try to send beginCharge");
        showLoadingState();


        // Sent before the request, so listeners get it even when the request later fails.
        Intent preIntent = new Intent("action_order_status_pre_changed");
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(preIntent);

        // The id passed here, not the cache at reply time, is what the reply updates and tracks.
        new OrderRequester().beginCharge(order, createBeginChargeCallback(order.mOrderId));
    }

    private void handleNetError(BaseNetResponse response) {
        // Errors without a message show the default start-charge error text.
        if (response != null && !StringUtils.isEmpty(response.errmsg)) {
            onBeginChargeError(response.errmsg);
        } else {
            onBeginChargeError(null);
        }
    }

    private void handleBeginChargeResponse(NOrderBeginChargeResponse response, String orderId) {
        NOrderInfo mOrderInfo = OrderCache.getInstance().getCurrentOrder();
        // Used only as the query of the intercept page.
        String curtOrderId = mOrderInfo != null ? mOrderInfo.mOrderId : null;
        if (response != null) {
            if (response.errno == 0) {
                if (mOrderInfo == null) {
                    return;
                }
                // An intercept URL takes priority: the order status is left unchanged and the
                // state does not advance.
                if (response.data != null && !StringUtils.isEmpty(response.data.intercept_url)) {
                    openInterceptPage(controller.getActivity(), response.data.intercept_url, curtOrderId);
                    hideLoadingState();
                    return;
                }

                                // The request's order id is the one updated.
                OrderCache.getInstance().setOrderStatus(orderId, 4);
                OrderManager.updateOrder(OrderCache.getInstance().getCurrentOrder());
                processNext(null, "BaseWaitPassengerState");
            } else if (response.errno == 13059) {
                OrderManager.handleBeginChargeError(controller.getActivity(), response, orderId);
            } else if (!StringUtils.isEmpty(response.errmsg)) {
                onBeginChargeError(response.errmsg);
            }
        } else {
            // A null reply shows the default start-charge error text.
            showError(null);
        }
        // Every branch except the two early returns ends here.
        hideLoadingState();
    }

    protected ResponseListener<NOrderBeginChargeResponse> createBeginChargeCallback(final String orderId) {
        return new ResponseListener<NOrderBeginChargeResponse>() {
            @Override
            public void onReceiveResponse(String encryptNum, NOrderBeginChargeResponse response) {
                handleResponse(encryptNum, response);
            }

            @Override
            public void onReceiveError(String encryptNum, BaseNetResponse response) {
                handleNetError(response);
                // A null error response is tracked with errno -10000.
                int errno = response != null ? response.errno : -10000;
                TrackUtil.trackNetResult("dBeginCharge", orderId, errno);
            }

            // Not an override; both the success tracking and the response handling go through it.
            public void handleResponse(String encryptNum, NOrderBeginChargeResponse response) {
                handleBeginChargeResponse(response, orderId);
                int errno = response != null ? response.errno : -10000;
                TrackUtil.trackNetResult("dBeginCharge", orderId, errno);
            }
        };
    }

    protected void openInterceptPage(Context context, final String url, final String orderId) {
        // For order id "123" the query is "oid=123".
        final PopupParams params = new PopupParams.Options.Builder().setQuery("oid=" + orderId).setTitleBarMode(1).build();
        ActionLauncher.getInstance().launch(context, url, params);
        OrderServingReporter.reportStartCharge(orderId);
    }

    public void onBeginChargeError(String err) {
        hideLoadingState();
        showError(err);
    }

    public void showError(String err) {
        // Null or empty text falls back to the string resource.
        ToastUtil.show(StringUtils.isEmpty(err) ? StringUtils.getString(AppContextProvider.getContext(), R.string.hh_main_driver_sdk_start_charge_error) : err);
    }


}
