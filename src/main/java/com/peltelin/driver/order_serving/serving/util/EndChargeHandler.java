package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderStatusActions;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

/**
 * Ends the charge of the order in progress (dEndCharge): on success the bill goes to the callback
 * under "extra_data_order_bill_key" and the app hears "action_end_charge_success".
 */
public class EndChargeHandler {

    private final FragmentActivity activity;
    private final IOrderServingCallbacks.BundleCallback callback;

    public EndChargeHandler(FragmentActivity activity, IOrderServingCallbacks.BundleCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestEndCharge(final String orderId) {
        OrderManager.showLoading(activity);
        new OrderRequester().endCharge(orderId, new ResponseListener<NOrderEndChargeResponse>() {
            @Override
            public void onReceiveResponse(String tag, NOrderEndChargeResponse response) {
                OrderManager.hideLoading();
                if (response != null && response.errno == 0) {
                    Intent intent = new Intent(OrderStatusActions.ACTION_END_CHARGE_SUCCESS);
                    intent.putExtra("params_oid", orderId);
                    LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_data_order_bill_key", response);
                    if (callback != null) {
                        callback.onSuccess(bundle);
                    }
                } else if (response != null && response.errno == 13059) {
                    OrderManager.onOrderStatusError(activity, response, orderId);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                OrderManager.hideLoading();
                onError(error);
            }
        });
    }

    private void onError(BaseNetResponse response) {
        if (response != null && !StringUtils.isEmpty(response.errmsg)) {
            ToastUtil.show(response.errmsg);
        } else {
            ToastUtil.show(R.string.hh_main_driver_sdk_local_err_network);
        }
        if (callback != null) {
            callback.onError(response);
        }
    }
}
