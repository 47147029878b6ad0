package com.peltelin.driver.app.apiimpl;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.api.serving.ServingDriver;
import com.didi.sdk.business.api.serving.ServingHandler;
import com.didi.sdk.business.api.serving.ServingMonitor;
import com.didi.sdk.business.api.serving.ServingProcessor;
import com.didi.sdk.business.api.serving.ServingState;
import com.didi.sdk.business.api.serving.model.GopickSubPassengerInfo;
import com.didi.sdk.business.api.serving.order.ServingOrder;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FlowServingUtils;

/**
 * The app's serving ability: hands the business facade's calls on to the serving part's
 * {@link OrderServingManager} and its {@link OrderCache}.
 */
public class ServingImpl implements ServingHandler, ServingState, ServingDriver, ServingProcessor,
        CancelProcessor, ServingMonitor, MapServiceCallbacks.PageTagResolver {

    public ServingHandler getServingHandler() {
        return this;
    }

    public ServingState getServingState() {
        return this;
    }

    public ServingProcessor getServingProcessor() {
        return this;
    }

    public ServingDriver getServingDriver() {
        return this;
    }

    public CancelProcessor getCancelProcessor() {
        return this;
    }

    public ServingMonitor getServingMonitor() {
        return this;
    }

    public MapServiceCallbacks.PageTagResolver getCallback() {
        return this;
    }

    public boolean isActive() {
        return OrderServingManager.isOrderActive();
    }

    public boolean isReady() {
        return OrderServingManager.getCurrentOrderId() != null;
    }

    public boolean canStartService(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public boolean isAvailable() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        return order != null && order.isServing();
    }

    public void showDialog(FragmentActivity activity, String tag) {
        OrderServingManager.bindActivity(activity);
    }

    public void reset() {
        OrderServingManager.clearOrder();
    }

    public void dispatch(String oid) {
        FlowServingUtils.fetchOrderAndGo(oid, true, null, null);
    }

    public boolean isEnabled() {
        return OrderServingManager.isDaemonServiceEnabled();
    }

    // ServingState

    @Override
    public boolean isServing() {
        return OrderServingManager.isOrderActive();
    }

    @Override
    public boolean isTrip() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        return order != null && order.isStarted();
    }

    @Override
    public ServingOrder getCurrentServing() {
        return OrderCache.getInstance().getCurrentOrder();
    }

    public GopickSubPassengerInfo getSubPassengerInfo() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        return order != null ? new GopickSubPassengerInfo(order.getOrderId(), order.getStatus()) : null;
    }

    // ServingHandler

    @Override
    public ServingOrder getOrder(String orderId) {
        return OrderServingManager.getOrderById(orderId);
    }

    @Override
    public ServingOrder getCurrentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }

    @Override
    public void replaceOrderId(String oldOrderId, String newOrderId) {
        OrderServingManager.saveOrderString(oldOrderId, newOrderId);
    }

    // ServingDriver

    @Override
    public void startServing(String orderId, boolean showLoading, Bundle bundle, ServingState.ServingCallback callback) {
        FlowServingUtils.fetchOrderAndGo(orderId, showLoading, bundle, callback);
    }

    // PageTagResolver: serving gives no tracking tags of its own.

    @Override
    public String getFragmentTag(Fragment fragment) {
        return null;
    }

    @Override
    public String getActivityTag(Activity activity) {
        return null;
    }
}
