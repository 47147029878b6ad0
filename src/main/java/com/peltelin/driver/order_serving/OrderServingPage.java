package com.peltelin.driver.order_serving;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.AppContextProvider;

/**
 * What the serving page tells the rest of the app about the order it shows.
 */
public final class OrderServingPage {

    private OrderServingPage() {
    }

    /** The order ended on the server while the page showed it: it counts as cancelled by the driver. */
    public static void cancelOrderByDriver(String orderId) {
        Intent intent = new Intent(OrderServingActions.ACTION_ORDER_CANCELED_BY_DRIVER);
        intent.putExtra("params_oid", orderId);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }
}
