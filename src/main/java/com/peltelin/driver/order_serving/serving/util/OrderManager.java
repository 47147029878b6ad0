package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderStatusActions;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

/**
 * The serving flow's shared helpers: the loading dialog over the serving page, order updates and
 * the broadcasts that tell the page an order changed under it.
 */
public final class OrderManager {

    private static ProgressDialog loading;

    private OrderManager() {
    }

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(R.string.hh_main_driver_sdk_loading));
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    public static void dismissLoading() {
        hideLoading();
    }

    public static boolean isOrderActive() {
        return OrderCache.getInstance().getActiveOrderId() != null;
    }

    /** The order has entered the trip (status 4): it is the current order. */
    public static void startOrder(NOrderInfo order) {
        if (order != null) {
            OrderCache.getInstance().setCurrentOrder(order);
        }
    }

    /** Keeps the changed order and tells the page its status changed. */
    public static void updateOrder(NOrderInfo order) {
        if (order == null) {
            return;
        }
        OrderCache.getInstance().putOrder(order);
        Intent intent = new Intent(OrderStatusActions.ACTION_ORDER_STATUS_CHANGED);
        intent.putExtra("params_oid", order.mOrderId);
        send(intent);
    }

    public static void notifyOrderDeleted(String orderId) {
        Intent intent = new Intent(OrderStatusActions.ACTION_ORDER_STATUS_DELETE);
        intent.putExtra("params_oid", orderId);
        send(intent);
    }

    /**
     * The server says the order is no longer in the status the page shows (errno 13059): the
     * message is shown and the serving page moves the order on.
     *
     * @param orderId the order's id, or anything else for the current order
     */
    public static void onOrderStatusError(Context context, BaseNetResponse response, Object orderId) {
        hideLoading();
        if (response != null && !StringUtils.isEmpty(response.errmsg)) {
            ToastUtil.show(response.errmsg);
        }
        String oid = orderId instanceof String ? (String) orderId : currentOrderId();
        Intent intent = new Intent(OrderStatusActions.ACTION_ORDER_STATUS_ERROR);
        intent.putExtra("params_oid", oid);
        send(intent);
    }

    public static void handleBeginChargeError(Context context, BaseNetResponse response, String orderId) {
        onOrderStatusError(context, response, orderId);
    }

    public static void showErrorDialog(String text, Activity activity) {
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(text)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    /** The serving page is gone: no dialog stays behind. */
    public static void reset() {
        hideLoading();
    }

    private static String currentOrderId() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        return order != null ? order.mOrderId : null;
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }
}
