package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import java.math.BigInteger;

@ServiceInterface
public interface BroadOrderService {

    void setBroadOrder(BroadOrder broadOrder);

    BroadOrder getBroadOrder();

    boolean isBroadcasting();

    Request getRequest();

    LiveData<Request> getRequestLiveData();

    boolean isAllowedIn(Activity activity);

    boolean dispatchIntent(FragmentActivity currentActivity, Intent intent);

    /**
     * BroadOrderManager returns null for the fee when it has no delegate.
     */
    BigInteger getOrderFee(Request request, int source);

    void setOrderStatus(int status);

    MapServiceCallbacks.PageTagResolver getCallback();

}
