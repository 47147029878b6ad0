/*
 * Sends the finish-order request for one order and applies its outcome. finishOrder records the
 * end time, caches the order, stops location reporting and shows a loading indicator. It then
 * builds the request from the order id, the end time in seconds, the optional button token,
 * strategy type and select type, and any bill fee entries read from the bundle. A success reply
 * with complete bargain-intercept data opens a DetourDialog. Any other success marks the order
 * finished, broadcasts completion, notifies the trip-end callback and drops the order from
 * OrderCache. Failures hide the loading indicator, show a message and pass the response to the
 * callback's onError.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.locationreport.api.LocationReportImpl;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.detour.DetourDialog;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.request.CurrentOrderCallback;
import com.peltelin.driver.order_serving.serving.request.OrderRequester;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TimeUtils;
import com.peltelin.driver.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FinishOrderUtil {
    private FragmentActivity activity;
    /**
     * Bill read from the bundle; its fee entries become request parameters. Stays null when no
     * bundle is given.
     */
    private NOrderEndChargeResponse endChargeResponse;
    private NOrderInfo orderInfo;
    private IOrderServingCallbacks.ITripEndCallback tripEndCallback;
    /**
     * Null when the constructor gets no bundle; it is passed on unchanged to DetourDialog.
     */
    private Bundle bundle;
    private final String strategyType;
    private final String buttonToken;
    /**
     * Left out of the request when it equals NOrderFinishResponse.FINISH_CODE_MINUS_ONE.
     */
    private final int selectType;

    public FinishOrderUtil(FragmentActivity activity, NOrderInfo orderInfo, IOrderServingCallbacks.ITripEndCallback tripEndCallback, Bundle bundle, String strategyType, String buttonToken, int selectType) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.tripEndCallback = tripEndCallback;
        if (bundle != null){
            this.bundle = bundle;
            // A missing key yields null, so no bill parameters are added to the request.
            endChargeResponse = (NOrderEndChargeResponse) bundle.getSerializable("extra_data_order_bill_key");
        }
        this.strategyType = strategyType;
        this.buttonToken = buttonToken;
        this.selectType = selectType;
    }

    public void finishOrder() {
        // With no order or activity the call returns at once: no loading indicator and no
        // callback.
        if (orderInfo == null || activity == null) {
            return;
        }
        // Must run before requestFinishOrder, because it sets mEndTime, which buildFinishRequest
        // sends as dest_timestamp.
        prepareFinishOrder();
        // 停止轨迹上报
        LocationReportImpl.getInstance().stop();
        OrderManager.showLoading(activity);
        requestFinishOrder();
    }

    private void requestFinishOrder() {
        NetRequest request = buildFinishRequest();
        // Null only when orderInfo is null; the loading indicator shown by finishOrder is hidden
        // here so it does not stay on screen.
        if (request == null) {
            OrderManager.hideLoading();
            return;
        }
        new OrderRequester().finishOrder(request, new CurrentOrderCallback<NOrderFinishResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NOrderFinishResponse response) {
                BusinessLogger.getInstance().info("FinishOrderUtil onReceiveResponse ");
                OrderManager.hideLoading();
                // A null response only hides the loading indicator, and neither callback method is
                // called.
                if (response != null) {
                    if (response.errno == 0) {
                        // The dialog opens only when all five checks pass; in that case the order
                        // is not marked finished here and tripEndCallback is not called.
                        if(response.data != null
                                && response.data.bargainInterceptInfo != null
                                && !StringUtils.isEmpty(response.data.bargainInterceptInfo.strategyType)
                                && response.data.bargainInterceptInfo.leftData != null
                                && response.data.bargainInterceptInfo.rightData != null) {
                            //弹窗
                            DetourDialog.newInstance(response.data.bargainInterceptInfo, orderInfo, bundle).show(activity.getSupportFragmentManager(), "DetourDialogFragment");
                        } else {
                            handleFinishOrderSuccess(response);
                        }
                    } else if(response.errno == 13059) {
                        OrderManager.onOrderStatusError(activity, response, activity);
                    } else {
                        // isErrNo true means the server answered with a nonzero errno.
                        handleFinishOrderFail(response, true);
                    }
                }
            }
            @Override
            public void onReceiveError(String requestId, BaseNetResponse response) {
                // isErrNo false marks a request-level error, which shows the generic network-error
                // toast.
                handleFinishOrderFail(response, false);
            }
        });
    }

    private void handleFinishOrderFail(BaseNetResponse response, boolean isErrNo) {
        // For a null response the log reads NULL followed by the isErrNo flag; otherwise it reads
        // errno|errmsg.
        BusinessLogger.getInstance().info("FinishOrderUtil handleFinishOrderFail " + (response != null ? response.errno + "|" + response.errmsg : "NULL" + "isErrNoNotEqualsZero:" + isErrNo));
        notifyFinishOrderFailure(response, isErrNo);
    }

    private void notifyFinishOrderFailure(BaseNetResponse response, boolean isErrNo) {
        String text = StringUtils.getString(AppContextProvider.getApplication(), R.string.hh_main_driver_sdk_network_error);
        OrderManager.hideLoading();

        // A request error toasts the generic text. An errno reply toasts its errmsg when that is
        // non-empty and shows nothing when it is empty. A null response with isErrNo true shows
        // the generic text in a dialog.
        if (!isErrNo) {
            ToastUtil.show(text);
        } else {
            if (response != null && !StringUtils.isEmpty(response.errmsg)) {
                text = response.errmsg;
                ToastUtil.show(text);
            }
            if (response == null) {
                OrderManager.showErrorDialog(text, activity);
            }
        }
        // Reached in every failure branch; the response passed on may be null.
        if (tripEndCallback != null) {
            tripEndCallback.onError(response);
        }
    }

    private void handleFinishOrderSuccess(NOrderFinishResponse response) {
        // Status is written to OrderCache before the broadcast, and the order is removed from the
        // cache only after the callback has run.
        markOrderFinished();
        // 停止轨迹上报
        LocationReportImpl.getInstance().stop();
        // 订单成功广播
        final boolean isOrderPreFinished = response != null && response.data != null ? response.data.isPreFinished() : false;
        sendFinishOrderBroadcast(isOrderPreFinished);
        // 回调给外部
        notifyTripEndCallback(response);
        // 清除缓存
        OrderCache.getInstance().removeOrder(orderInfo.mOrderId);
    }

    private void sendFinishOrderBroadcast(boolean isOrderPreFinished) {
        BusinessLogger.getInstance().info("FinishOrderUtil ------ sendFinishOrderBroadcast()");
        Application application = AppContextProvider.getApplication();
        Intent dayInfoIntent = new Intent("action.get.dayinfo");
        // The day-info intent is sent asynchronously. The finish intent below uses
        // sendBroadcastSync, so its receivers run before this method returns, and so before the
        // callback and the cache removal.
        LocalBroadcastManager.getInstance(application).sendBroadcast(dayInfoIntent);

        Intent finishOrderIntent = new Intent("action_order_finish_success");
        finishOrderIntent.putExtra("order_passenger_id", orderInfo.passenger_id);
        finishOrderIntent.putExtra("params_oid", orderInfo.mOrderId);
        finishOrderIntent.putExtra("im_product_id", orderInfo.getImProductId());
        finishOrderIntent.putExtra("order_passenger_id", orderInfo.getPassengerId());
        finishOrderIntent.putExtra("isOrderPreFinished", isOrderPreFinished);
        LocalBroadcastManager.getInstance(application).sendBroadcastSync(finishOrderIntent);
    }

    private void notifyTripEndCallback(NOrderFinishResponse response) {
        if (tripEndCallback != null) {
            tripEndCallback.onSuccess(response);
        } else {
            BusinessLogger.getInstance().info("FinishOrderUtil CallBack NULL  mCallBack = " + tripEndCallback);
            BusinessLogger.getInstance().error("FinishOrderUtil CallBack NULL  mCallBack = " + tripEndCallback);
        }
        // Runs whether or not a callback is set.
        BroadOrderManager.getInstance().setOrderStatus(1);
        LocationReportImpl.getInstance().stop();
        BusinessLogger.getInstance().info("dFinishOrder  handleFinishOrderResultSuccess");
    }

    private void markOrderFinished() {
        if (orderInfo == null) {
            return;
        }
        // Status 5 is set on the order object and mirrored into OrderCache.
        orderInfo.mStatus = 5;
        // 缓存订单状态
        OrderCache.getInstance().setOrderStatus(orderInfo.mOrderId, orderInfo.mStatus);
    }

    private void prepareFinishOrder() {
        StringBuilder stringBuilder = new StringBuilder("finish order clicked");
        // Millisecond timestamp. Caching the order right after stores this end time before the
        // request is sent.
        orderInfo.mLocalOrderData.mEndTime = TimeUtils.getNowMillis();
        OrderCache.getInstance().putOrder(orderInfo);
        BusinessLogger.getInstance().info(stringBuilder.toString());
        BusinessLogger.getInstance().info(">>order done, try to send finish order");
    }

    private NetRequest buildFinishRequest() {
        if (orderInfo == null) {
            return null;
        }
        NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder();
        // The end time is cut to whole seconds, e.g. 12345678 ms is sent as dest_timestamp 12345.
        builder.url("dFinishOrder/index")
                .addParam("oid", orderInfo.mOrderId)
                .addParam("dest_timestamp", orderInfo.mLocalOrderData.mEndTime / 1000L);

        // An empty token or strategy type is left out rather than sent blank.
        if (!StringUtils.isEmpty(buttonToken)) {
            builder.addParam("button_token", buttonToken);
        }
        if (!StringUtils.isEmpty(strategyType)) {
            builder.addParam("strategy_type", strategyType);
        }

        if (selectType != NOrderFinishResponse.FINISH_CODE_MINUS_ONE) {
            builder.addParam("select_type", selectType);
        }

        // Each non-null bill entry becomes a request parameter named by its fee_key; an absent or
        // empty bill adds none.
        if (endChargeResponse != null && endChargeResponse.mData != null && endChargeResponse.mData.bill_info != null) {
            int size = endChargeResponse.mData.bill_info.size();
            if (size > 0) {
                Map<String, String> feeMap = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    NOrderEndChargeResponse.OrderFeeInfo feeInfo = endChargeResponse.mData.bill_info.get(i);
                    if (feeInfo != null) {
                        builder.addParam(feeInfo.fee_key, feeInfo.fee_value);
                        feeMap.put(feeInfo.fee_key, feeInfo.fee_value);
                    }
                }
            }
        }
        return builder.build();
    }
}
