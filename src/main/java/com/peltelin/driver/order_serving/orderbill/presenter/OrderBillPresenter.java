package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The bill page of the order in progress: sliding requests payment, that is, finishes the order
 * (dFinishOrder) with the bill in the arguments.
 */
public class OrderBillPresenter extends OrderBillBasePresenter {

    private final IOrderServingCallbacks.ITripEndCallback tripEndCallback;

    public OrderBillPresenter(Context context, Bundle arguments) {
        super(context, arguments);
        // The trip-end callback leaves the arguments, so the page's saved state holds no callback.
        tripEndCallback = arguments == null ? null
                : (IOrderServingCallbacks.ITripEndCallback) arguments.getSerializable(OrderServingManager.EXTRA_TRIP_END_CALLBACK);
        if (arguments != null) {
            arguments.remove(OrderServingManager.EXTRA_TRIP_END_CALLBACK);
        }
    }

    @Override
    public void requestPay() {
        FragmentActivity activity = getFragment() != null ? getFragment().getActivity() : null;
        OrderServingManager.startTripEnd(activity, OrderCache.getInstance().getCurrentOrder(), tripEndCallback,
                mArguments, null, null, 0);
    }
}
