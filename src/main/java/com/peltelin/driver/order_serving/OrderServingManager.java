/*
 * Tracks the driver's order in progress. A cache singleton holds the current order, which
 * startServing resolves from the intent's oid and hands to location reporting. attachServing
 * builds a serving controller bound to an activity, and getStateController and stopServing then
 * act on that controller. Static helpers forward to the cache, the preferences, the requester and
 * the end-trip handlers. A static block registers a safety listener that clears the cache and
 * switches the daemon-service flag off when safety turns false. Before attachServing,
 * getStateController returns null and stopServing does nothing.
 */
package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.TtsBusinessApi;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.api.model.OrderRequest;
import com.didi.sdk.business.core.broadorder.api.model.OrderType;
import com.didi.sdk.business.core.locationreport.api.LocationReportImpl;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.ordercache.OrderNULLException;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.NormalServingController;
import com.peltelin.driver.order_serving.serving.statecontroller.OrderState;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.order_serving.serving.util.EndChargeHandler;
import com.peltelin.driver.order_serving.serving.util.OrderManager;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.util.FinishOrderUtil;
import com.peltelin.driver.util.StringUtils;

public class OrderServingManager {
    /** Key of the trip-end callback in the bill page's arguments. */
    public static final String EXTRA_TRIP_END_CALLBACK = "extra_data_trip_end_callback";
    /**
     * Kept in a static field so that this same listener instance is the one registered in the
     * static block below.
     */
    private static final TtsBusinessApi.SafetyListener safetyListener = OrderServingManager::onSafetyChanged;
    private ServingController servingController;

    static {
        // Runs once, at class initialization, before any method of this class can run.
        UserSession.getInstance().addListener(safetyListener);
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    /**
     * Only false acts: it empties the order cache and turns off the daemon-service preference. A
     * true value is ignored.
     */
    private static void onSafetyChanged(boolean safety) {
        if (!safety) {
            clearOrder();
            setDaemonService(false);
        }
    }

    /**
     * The order is resolved from the cache and the intent first, and only a null result after that
     * lookup throws. Location reporting then gets a copy of the order as its order type and is set
     * to mode 1.
     */
    public void startServing(Intent intent) throws Exception {
        NOrderInfo order = resolveOrder(intent);
        if (order == null) {
            throw new Exception("orde can not be null");
        }

        LocationReportImpl.getInstance().setOrderType(OrderRequest.copyOf(order));
        LocationReportImpl.getInstance().setMode(1);
    }

    // Replaces the current order with the cached one for the intent's oid when they differ.
    private NOrderInfo resolveOrder(Intent intent) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        String orderId = intent != null ? intent.getStringExtra("params_oid") : null;

        // Example: if the current order is "A" and the intent carries oid "B", the cached "B" is
        // loaded and made current. An empty or missing oid keeps "A". With no current order, the
        // lookup runs even for a null oid, and its result, possibly null, becomes current.
        if (order == null || (!StringUtils.isEmpty(orderId) && !orderId.equals(order.mOrderId))) {
            order = OrderCache.getInstance().getOrder(orderId);
            OrderCache.getInstance().setCurrentOrder(order);
        }

        return order;
    }

    public OrderState getStateController() {
        return servingController != null ? servingController.getCurrentState() : null;
    }

    public void stopServing() {
        if (servingController != null) {
            servingController.exitServing();
        }
    }

    public void attachServing(Intent intent, FragmentActivity activity) {
        // Without a current order no controller is built, so servingController keeps whatever
        // value it had before.
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }

        BusinessLogger.getInstance().info("OrderServingActivity onAttachedToWindow");
        // Each call replaces any earlier controller, and the old one is not exited here.
        servingController = new NormalServingController(activity);
        servingController.startServing(intent);
    }

    /**
     * Drops only the current-order pointer and the location-report state. Other cached orders and
     * servingController are left as they are.
     */
    public void resetServing() {
        OrderCache.getInstance().setCurrentOrder((NOrderInfo) null);
        LocationReportImpl.getInstance().reset();
        LocationReportImpl.getInstance().setOrderType((OrderType) null);
    }

    /**
     * Unlike getCurrentOrderId, which returns null when there is no current order, this throws
     * OrderNULLException.
     */
    public static NOrderInfo getCurrentServingOrder() throws Exception {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            throw new OrderNULLException("getCurrentServingOrder can not be null");
        }
        return order;
    }

    public static void fetchOrderDetail(String orderId, NetCallback<OrderDetailResponse> callback) {
        OrderRequester handler = new OrderRequester();
        handler.getOrderDetail(orderId, callback);
    }

    public static void startTripEnd(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback callback, Bundle bundle, String reason, String remark, int type) {
        FinishOrderUtil handler = new FinishOrderUtil(activity, order, callback, bundle, reason, remark, type);
        handler.finishOrder();
    }

    public static boolean isDaemonServiceEnabled() {
        // Reads false when the key was never stored.
        return ServingPreference.getInstance().get(ServingPreference.DAEMON_SERVICE_KEY, false);
    }

    public static void setDaemonService(boolean enabled) {
        ServingPreference.getInstance().put(ServingPreference.DAEMON_SERVICE_KEY, enabled);
    }

    public static String getLastOrderInfo() {
        return ServingPreference.getInstance().getChargingOid();
    }

    public static void bindActivity(Activity activity) {
        OrderManager.showLoading(activity);
    }

    public static void dismissLoading() {
        OrderManager.dismissLoading();
    }

    public static boolean isOrderActive() {
        return OrderManager.isOrderActive();
    }

    public static void startOrderPrompt(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.BundleCallback callback, IOrderServingCallbacks.ITripEndCallback tripEndCallback) {
        // With a null activity or order nothing is requested, and the callbacks are never invoked.
        // The bill's bundle carries tripEndCallback on to the bill page, whose finish calls it.
        if (activity != null && order != null) {
            // The wrapper adds tripEndCallback to the bundle before passing it on. If callback is
            // null, both the success bundle and the error response are dropped.
            EndChargeHandler handler = new EndChargeHandler(activity, new IOrderServingCallbacks.BundleCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // putSerializable accepts this only because ITripEndCallback is Serializable.
                    // A null tripEndCallback is stored as null under the key.
                    bundle.putSerializable(EXTRA_TRIP_END_CALLBACK, tripEndCallback);
                    if (callback != null) {
                        callback.onSuccess(bundle);
                    }
                }

                @Override
                public void onError(BaseNetResponse response) {
                    if (callback != null) {
                        callback.onError(response);
                    }
                }
            });
            // The end-charge request is keyed by the order's id alone.
            handler.requestEndCharge(order.mOrderId);
        }
    }

    public static NOrderInfo getOrderById(String orderId) {
        return OrderCache.getInstance().getOrder(orderId);
    }

    public static void removeOrder(String orderId) {
        OrderCache.getInstance().removeOrder(orderId);
    }

    public static void clearOrder() {
        OrderCache.getInstance().clear();
    }

    public static void saveOrderInt(String orderId, int status) {
        OrderCache.getInstance().setOrderStatus(orderId, status);
    }

    public static void saveOrderString(String orderId, String serialOid) {
        OrderCache.getInstance().setSerialOid(orderId, serialOid);
    }

    public static String getCurrentOrderId() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        return order != null ? order.mOrderId : null;
    }
}
