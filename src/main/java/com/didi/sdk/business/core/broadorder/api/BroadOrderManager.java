/*
 * Exposes one process-wide BroadOrderService that forwards each call to an implementation looked
 * up through ServiceLoaders, and separately holds the BroadOrderConfig the app supplies. The
 * delegate is looked up once, when the singleton is first created, and may be null. In that case
 * every forwarding method does nothing or returns null or false instead of throwing. The config
 * lives here, not in the delegate.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didichuxing.foundation.spi.ServiceLoaders;

import java.math.BigInteger;

public final class BroadOrderManager implements BroadOrderService {

    /**
     * Holder class: INSTANCE is built only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    static private class InstanceHolder {
        static final BroadOrderManager INSTANCE = new BroadOrderManager();
    }

    static public final BroadOrderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final BroadOrderService delegate;

    private BroadOrderManager() {
        // The result goes into a final field, so the lookup runs only once for the life of the
        // singleton.
        delegate = ServiceLoaders.load(BroadOrderService.class).get();
    }

    @Override
    public final void setBroadOrder(BroadOrder order) {
        if (delegate != null) {
            delegate.setBroadOrder(order);
        }
    }

    /**
     * Volatile so that a config written on one thread is seen by getConfig on another; it stays
     * null until the app calls the config overload of setBroadOrder.
     */
    private volatile BroadOrderConfig config;

    /**
     * The app hands the flow its config on start; the flow's manager then exists and listens for
     * pushed orders.
     */
    public final void setBroadOrder(BroadOrderConfig config) {
        this.config = config;
        // The name is fully qualified because that class shares this simple name; the returned
        // instance is discarded, so the call is made only to create it.
        com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance();
    }

    public final BroadOrderConfig getConfig() {
        return config;
    }

    @Override
    public final BroadOrder getBroadOrder() {
        return delegate != null ? delegate.getBroadOrder() : null;
    }

    @Override
    public final boolean isBroadcasting() {
        return delegate != null ? delegate.isBroadcasting() : false;
    }

    @Override
    public final Request getRequest() {
        return delegate != null ? delegate.getRequest() : null;
    }

    @Override
    public final LiveData<Request> getRequestLiveData() {
        return delegate != null ? delegate.getRequestLiveData() : null;
    }

    @Override
    public final boolean isAllowedIn(Activity activity) {
        return delegate != null ? delegate.isAllowedIn(activity) : false;
    }

    @Override
    public final boolean dispatchIntent(FragmentActivity fragmentActivity, Intent intent) {
        return delegate != null ? delegate.dispatchIntent(fragmentActivity, intent) : false;
    }

    @Override
    public final BigInteger getOrderFee(Request request, int source) {
        return delegate != null ? delegate.getOrderFee(request, source) : null;
    }

    @Override
    public final void setOrderStatus(int status) {
        if (delegate != null) {
            delegate.setOrderStatus(status);
        }
    }

    @Override
    public final MapServiceCallbacks.PageTagResolver getCallback() {
        return delegate != null ? delegate.getCallback() : null;
    }
}
