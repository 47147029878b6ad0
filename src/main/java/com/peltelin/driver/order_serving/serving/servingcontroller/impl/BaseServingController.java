/*
 * Shared skeleton for serving controllers. The constructor creates the state query and a
 * StateController bound to this host, then calls registerStates so each subclass can map state
 * codes to state classes. exitServing tears down in a fixed order: exit the current state, stop
 * polling, unregister the receiver, then reset OrderManager. buildOrderBundle packs the cached
 * current order's id and status for each state change.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.query.OrderStateQuery;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingHost;
import com.peltelin.driver.order_serving.serving.statecontroller.OrderState;
import com.peltelin.driver.order_serving.serving.statecontroller.StateController;
import com.peltelin.driver.order_serving.serving.util.OrderManager;

public abstract class BaseServingController implements ServingController, ServingHost {

    /**
     * Runtime subclass name, so log lines show which concrete controller wrote them.
     */
    final String tag = this.getClass().getSimpleName();

    protected final FragmentActivity activity;

    protected OrderStateQuery orderStateQuery;

    protected final StateController stateController;

    public BaseServingController(FragmentActivity activity) {
        orderStateQuery = new OrderStateQuery();
        this.activity = activity;
        // Built before registerStates runs, because registration writes into it.
        stateController = new StateController(this);

        // Called from the superclass constructor, so it runs before the subclass's own field
        // initializers and constructor body; subclass fields assigned there are still unset at
        // this point.
        registerStates();
    }

    @Override
    public FragmentActivity getActivity() {
        return this.activity;
    }

    public void finishActivity() {
        if (activity != null) {
            BusinessLogger.getInstance().logInfo(tag, " Activity finish");
            activity.finish();
        }
    }

    /**
     * Only logs; subclasses call it first and then do the real work.
     */
    @Override
    public void startServing(Intent intent) {
        BusinessLogger.getInstance().logInfo(tag, " startServing");
    }


    @Override
    public void exitServing() {
        BusinessLogger.getInstance().logInfo(tag, " exitServing");
        OrderState currentState = stateController.getCurrentState();
        if (currentState != null) {
            // The state gets onExit while the receiver is still registered; the receiver is
            // removed two steps later.
            currentState.onExit();
        }

        orderStateQuery.stop();

        unregisterReceiver();

        OrderManager.reset();
    }

    @Override
    public void goNextState(Object data) {
        // Dereferences the current state, so it expects one to be set; NormalServingController
        // checks for null before calling it.
        BusinessLogger.getInstance().logInfo(
                tag,
                "currentState = " + stateController.getCurrentState().getClass().getSimpleName() + " will goNextState"
        );
    }

    @Override
    public OrderState getCurrentState() {
        return stateController.getCurrentState();
    }

    /**
     * 注册状态
     */
    protected abstract void registerStates();

    /**
     * 注册BroadCast
     */
    protected abstract void registerReceiver();

    /**
     * 注销BroadCast
     */
    protected abstract void unregisterReceiver();

    /**
     * With no current order the bundle is empty; otherwise it carries the order id and status
     * under the keys below.
     */
    Bundle buildOrderBundle() {
        Bundle bundle = new Bundle();
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            bundle.putString("parameter_order_change_oid", order.mOrderId);
            bundle.putInt("parameter_order_change_status", order.mStatus);
        }
        return bundle;
    }
}
