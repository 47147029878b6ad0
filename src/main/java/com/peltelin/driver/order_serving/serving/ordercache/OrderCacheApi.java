/*
 * Service contract that also acts as a state listener and exposes an order count.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.playStateListener;

public interface OrderCacheApi extends IMServiceProvider.Service, playStateListener.StateListener {

    int getOrderCount();
}
