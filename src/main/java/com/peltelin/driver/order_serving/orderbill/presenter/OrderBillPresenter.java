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

    public OrderBillPresenter(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void requestPay() {
        FragmentActivity activity = getFragment() != null ? getFragment().getActivity() : null;
        IOrderServingCallbacks.ITripEndCallback callback = mArguments == null ? null
                : (IOrderServingCallbacks.ITripEndCallback) mArguments.getSerializable(OrderServingManager.EXTRA_TRIP_END_CALLBACK);
        OrderServingManager.startTripEnd(activity, OrderCache.getInstance().getCurrentOrder(), callback,
                mArguments, null, null, 0);
    }
}
