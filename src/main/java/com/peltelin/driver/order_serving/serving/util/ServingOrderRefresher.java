package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingState;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.request.OrderDetailCallback;
import com.peltelin.driver.util.StringUtils;

/**
 * Fetches the order in service again once the server has changed it (a serial order cancelled, for
 * example): the detail callback stores the fresh order in the cache, and the serving screens hear
 * "action_order_status_changed".
 */
public final class ServingOrderRefresher {

    private ServingOrderRefresher() {
    }

    /**
     * @param callback told the refreshed order, or of the failure; may be null
     */
    public static void refresh(final ServingState.ServingCallback callback) {
        final String orderId = OrderServingManager.getCurrentOrderId();
        if (StringUtils.isEmpty(orderId)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        OrderServingManager.fetchOrderDetail(orderId, new OrderDetailCallback<OrderDetailResponse>(orderId, 0) {
            @Override
            public void onDetailReceived(OrderDetailResponse response) {
                if (response == null || response.errno != 0 || response.mCurOrder == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                Intent intent = new Intent("action_order_status_changed");
                intent.putExtra("parameter_order_change_oid", response.mCurOrder.getOrderId());
                intent.putExtra("parameter_order_change_status", response.mCurOrder.getStatus());
                LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
                if (callback != null) {
                    callback.onSuccess(response.mCurOrder);
                }
            }
        });
    }
}
