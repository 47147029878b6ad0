package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.order.ServingOrder;

/**
 * Whether an order is being served, and which.
 */
public interface ServingState {

    boolean isServing();

    /** True once the passenger is on board. */
    boolean isTrip();

    ServingOrder getCurrentServing();

    /** Told whether the order could be fetched and served. */
    interface ServingCallback {
        void onSuccess(ServingOrder order);

        void onFailed();
    }
}
