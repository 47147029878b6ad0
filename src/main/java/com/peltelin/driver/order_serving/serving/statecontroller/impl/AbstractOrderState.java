/*
 * Shared base for order states that logs entry and exit and hands off to the serving controller's
 * next state at most once per instance. It moves a cached order's status only forwards. It also
 * toggles a loading indicator together with a local broadcast of the loading flag.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;
import com.peltelin.driver.order_serving.serving.statecontroller.OrderState;
import com.peltelin.driver.order_serving.serving.util.OrderManager;

public abstract class AbstractOrderState implements OrderState {

    protected ServingController controller;
    protected final String tag = this.getClass().getSimpleName();
    /**
     * Set by the first tryMarkProcessing call and never cleared, which limits each instance to one
     * hand-off; StateController creates a new instance per transition.
     */
    private boolean processing;

    @Override
    public void setController(ServingController controller) {
        this.controller = controller;
    }

    @Override
    public void enter(Bundle param) {
        BusinessLogger.getInstance().trace(tag, " enter");
    }

    @Override
    public void onExit() {
        BusinessLogger.getInstance().trace(tag, " exit");
    }

    public void processNext(Bundle param, String message) {
        // Every call after the first on the same instance returns here without logging or
        // advancing.
        if (tryMarkProcessing()) {
            return;
        }
        BusinessLogger.getInstance().trace(tag, message + " processNext");
        BusinessLogger.getInstance().debug(message + " processNext");
        // If setController was never called, the hand-off is skipped, but the flag still stays
        // set.
        if (controller != null) {
            controller.goNextState(param);
        }
    }

    protected boolean tryMarkProcessing() {
        // Returns false only on the first call and true on every call after that.
        if (!processing) {
            processing = true;
            return false;
        }
        return true;
    }

    protected boolean isStatusReached(String orderId, int targetStatus) {
        NOrderInfo order = OrderCache.getInstance().getOrder(orderId);
        // A missing order counts as not reached. Statuses compare numerically: a cached 3 against
        // a target of 2 counts as reached.
        return order != null && order.mStatus >= targetStatus;
    }

    /**
     * 统一推进订单状态。
     *
     * 返回值：
     * - true: 状态已前进，或者回调订单不是当前订单
     * - false: 当前订单的状态刚被推进
     */
    protected boolean advanceOrderStatus(String callbackOrderId, String currentOrderId, int targetStatus) {
        // Example: with a cached status of 1 and a target of 2, the status is written as 2. A
        // cached status of 2 or higher returns true without writing.
        if (isStatusReached(callbackOrderId, targetStatus)) {
            return true;
        }
        OrderCache.getInstance().setOrderStatus(callbackOrderId, targetStatus);
        // callbackOrderId must be non-null, because equals is called on it.
        return !callbackOrderId.equals(currentOrderId);
    }

    protected void showLoadingState() {
        // The controller must already be set, since getActivity is called on it.
        OrderManager.showLoading(controller.getActivity());

        // Listeners receive true here, and hideLoadingState sends false on the same action.
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", true);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }

    protected void hideLoadingState() {
        OrderManager.hideLoading();

        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", false);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }
}
