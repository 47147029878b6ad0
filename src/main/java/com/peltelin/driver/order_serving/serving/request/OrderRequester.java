/*
 * Builds and sends the driver's order requests: status check, arrival, begin and end charge,
 * detail, running order, virtual phone and finish. Each method wraps its work in a Runnable passed
 * to Schedulers.executeSequencely, then sends through NetManager with the caller's listener. The
 * only state is the ThreadType that each built request receives. OrderDetailCallback calls
 * getOrderDetail again on each retry, and arrived and finishOrder take a CurrentOrderCallback.
 */
package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.util.TimeUtils;
import com.peltelin.driver.util.StringUtils;

/**
 * Issues the driver-side order requests. Each method builds its request inside a Runnable handed
 * to Schedulers.executeSequencely, so the request is not built on the caller's line.
 */
public class OrderRequester {

    /**
     * Applied to every request this class builds through setThreadType; finishOrder sends a
     * prebuilt request and does not apply it.
     */
    private final ThreadType threadType;

    public OrderRequester() {
        // Public callers always get ThreadType.MAIN; other threading needs the package-private
        // constructor.
        this(ThreadType.MAIN);
    }

    OrderRequester(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Sends dCheckOrderStatus/index with the order id as "oid"; the listener receives an
     * NOrderStateResponse.
     */
    public void checkOrderStatus(final String orderId,
                                      final ResponseListener<NOrderStateResponse> callback) {
        Schedulers.executeSequencely( new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dCheckOrderStatus/index")
                        .addParam("oid", orderId)
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * Same request shape as checkOrderStatus, sent to dArrived/index. The callback is a
     * CurrentOrderCallback, which records the cached current order id when it is created.
     */
    public void arrived(final String orderId,
                             final CurrentOrderCallback<NOrderArrivedResponse> callback) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dArrived/index")
                        .addParam("oid", orderId)
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * The caller builds the request, so its path, parameters and thread type are whatever the
     * caller set; this method only schedules the send.
     */
    public void finishOrder(final NetRequest request,
                            final CurrentOrderCallback<NOrderFinishResponse> callback) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * Sends dOrderDetail/index for the given id; OrderDetailCallback calls it again for each retry
     * with the same orderId.
     */
    public void getOrderDetail(final String orderId,
                               final ResponseListener<OrderDetailResponse> callback) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dOrderDetail/index")
                        .addParam("oid", orderId)
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * orderInfo is only read inside the Runnable, so it must be non-null and its mOrderId set when
     * the task runs, not merely when this is called.
     */
    public void beginCharge(final NOrderInfo orderInfo,
                                 final ResponseListener<NOrderBeginChargeResponse> callback) {

        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dBeginCharge/index")
                        .addParam("oid", orderInfo.mOrderId)
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * Same endpoint as beginCharge, with extra fields; the three optional strings are each added
     * only when StringUtils.isEmpty reports them non-empty, so null and empty values are both left
     * out of the request.
     */
    public void beginChargeWithVerify(final NOrderInfo orderInfo, final String verifyCode,
                                      final String interceptClickValue, final String guardReportItems,
                                      final ResponseListener<NOrderBeginChargeResponse> callback) {

        Schedulers.executeSequencely( new Runnable() {
            @Override
            public void run() {
                // "time" is the current time in whole seconds, integer division dropping the
                // milliseconds, so 12,345 ms is sent as "12"; the other three numeric values are
                // constants on every call.
                NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder()
                        .setPath("dBeginCharge/index")
                        .addParam("oid", orderInfo.mOrderId)
                        .addParam("time", String.valueOf(TimeUtils.getNowMillis() / 1000L))
                        .addParam("price_driver", 1)
                        .addParam("new_price_conf", 1)
                        .addParam("intercept_status", 2)
                        .setThreadType(threadType);

                if (!StringUtils.isEmpty(verifyCode)) {
                    builder.addParam("verify_code", verifyCode);
                }

                if (!StringUtils.isEmpty(interceptClickValue)) {
                    builder.addParam("intercept_click_value", interceptClickValue);
                }

                if (!StringUtils.isEmpty(guardReportItems)) {
                    builder.addParam("guard_report_items", guardReportItems);
                }

                NetRequest request = builder.build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * Takes no order id; the request carries only the path and thread type.
     */
    public void getRunningOrder(final ResponseListener<NRunningOrderResponse> callback) {
        Schedulers.executeSequencely( new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dGetRunningOrder/index")
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * Sends dGetVirtualPhone/index with the order id as "oid"; the listener receives an
     * NGetVirtualPhoneResponse.
     */
    public void getVirtualPhone(final String orderId,
                                final ResponseListener<NGetVirtualPhoneResponse> callback) {
        Schedulers.executeSequencely( new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dGetVirtualPhone/index")
                        .addParam("oid", orderId)
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }

    /**
     * Sends dEndCharge/index with only the order id, unlike beginChargeWithVerify, which adds a
     * timestamp and other fields.
     */
    public void endCharge(final String orderId,
                               final ResponseListener<NOrderEndChargeResponse> callback) {
        Schedulers.executeSequencely( new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dEndCharge/index")
                        .addParam("oid", orderId)
                        .setThreadType(threadType)
                        .build();

                NetManager.getInstance()
                        .send(request, callback);
            }
        });
    }
}
