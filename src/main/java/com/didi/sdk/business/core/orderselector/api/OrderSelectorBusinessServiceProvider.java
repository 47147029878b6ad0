package com.didi.sdk.business.core.orderselector.api;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.MapServiceCallbacks;

/**
 * The order selector's business part, found through the service loader: opens the page, names its
 * tracked pages and holds the states that the host hands it.
 */
public interface OrderSelectorBusinessServiceProvider {

    void openOrderSelector(Activity activity);

    MapServiceCallbacks.PageTagResolver getPageNameResolver();

    /** True while the order selector is grabbing an order. */
    boolean isStrivingOrder();

    LiveData<State> getStateLiveData();

    void setStateLiveData(LiveData<State> liveData);

    LiveData<CyborgDiversionInfo> getCyborgDiversionLiveData();

    void setCyborgDiversionLiveData(LiveData<CyborgDiversionInfo> liveData);

    void onEvent(int what, Context context, String text, String description, String trackingEvent, String businessFloatingStatus);

    /** The host's state as the order selector sees it. */
    class State {
    }

    /** Where the host diverts the driver to the order selector. */
    class CyborgDiversionInfo {
    }
}
