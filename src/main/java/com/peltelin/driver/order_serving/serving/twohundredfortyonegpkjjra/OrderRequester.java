package com.peltelin.driver.order_serving.serving.twohundredfortyonegpkjjra;

import com.didi.sdk.foundation.net.twohundredfortyonecccsxyc_2;
import com.didi.sdk.foundation.net.twohundredfortyoneogcycoj;
import com.didi.sdk.foundation.net.twohundredfortyonetbfau;
import com.didi.sdk.tools.utils.twohundredfortyonetqkqljee;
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
 * to twohundredfortyoneyjygwu, so the request is not built on the caller's line.
 */
public class OrderRequester {

    private final ThreadType threadType;

    public OrderRequester() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private constructor. The public constructor always uses ThreadType.MAIN, and every
     * request built by this instance carries this threadType.
     */
    OrderRequester(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void checkOrderStatus(final String orderId,
                                      final twohundredfortyoneogcycoj<NOrderStateResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu( new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dCheckOrderStatus/index")
                        .twohundredfortyonegpkjjra("oid", orderId)
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    /**
     * The callback is a CurrentOrderCallback, so it records the id of the order cached when the
     * caller created it, which may differ from the orderId sent here.
     */
    public void arrived(final String orderId,
                             final CurrentOrderCallback<NOrderArrivedResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu(new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dArrived/index")
                        .twohundredfortyonegpkjjra("oid", orderId)
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    /**
     * The caller builds the request, so this path adds no "oid" and no threadType. The request is
     * sent exactly as given.
     */
    public void finishOrder(final twohundredfortyonecccsxyc_2 request,
                            final CurrentOrderCallback<NOrderFinishResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu(new Runnable() {
            @Override
            public void run() {
                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    /**
     * OrderDetailCallback retries by calling this method again on a new OrderRequester, so those
     * retries always use ThreadType.MAIN.
     */
    public void getOrderDetail(final String orderId,
                               final twohundredfortyoneogcycoj<OrderDetailResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu(new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dOrderDetail/index")
                        .twohundredfortyonegpkjjra("oid", orderId)
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    /**
     * orderInfo is dereferenced inside the Runnable, so a null orderInfo fails when the Runnable
     * runs, not when this method is called.
     */
    public void beginCharge(final NOrderInfo orderInfo,
                                 final twohundredfortyoneogcycoj<NOrderBeginChargeResponse> callback) {

        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu(new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dBeginCharge/index")
                        .twohundredfortyonegpkjjra("oid", orderInfo.mOrderId)
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    /**
     * Uses the same path as beginCharge but adds a time field and fixed flags. The three optional
     * fields are sent only when they are non-empty.
     */
    public void beginChargeWithVerify(final NOrderInfo orderInfo, final String verifyCode,
                                      final String interceptClickValue, final String guardReportItems,
                                      final twohundredfortyoneogcycoj<NOrderBeginChargeResponse> callback) {

        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu( new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2 builder = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dBeginCharge/index")
                        .twohundredfortyonegpkjjra("oid", orderInfo.mOrderId)
                        .twohundredfortyonegpkjjra("time", String.valueOf(TimeUtils.currentTimeMillis() / 1000L))
                        .twohundredfortyonegpkjjra("price_driver", 1)
                        .twohundredfortyonegpkjjra("new_price_conf", 1)
                        .twohundredfortyonegpkjjra("intercept_status", 2)
                        .twohundredfortyonegpkjjra(threadType);

                // An empty or null value leaves the key out of the request entirely. No empty
                // value is sent.
                if (!StringUtils.isEmpty(verifyCode)) {
                    builder.twohundredfortyonegpkjjra("verify_code", verifyCode);
                }

                if (!StringUtils.isEmpty(interceptClickValue)) {
                    builder.twohundredfortyonegpkjjra("intercept_click_value", interceptClickValue);
                }

                if (!StringUtils.isEmpty(guardReportItems)) {
                    builder.twohundredfortyonegpkjjra("guard_report_items", guardReportItems);
                }

                // The request is built only after the optional fields are added, because the
                // builder is not finished until this call.
                twohundredfortyonecccsxyc_2 request = builder.twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    /**
     * This is the only request with no "oid", so it needs no order id.
     */
    public void getRunningOrder(final twohundredfortyoneogcycoj<NRunningOrderResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu( new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dGetRunningOrder/index")
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    public void getVirtualPhone(final String orderId,
                                final twohundredfortyoneogcycoj<NGetVirtualPhoneResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu( new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dGetVirtualPhone/index")
                        .twohundredfortyonegpkjjra("oid", orderId)
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }

    public void endCharge(final String orderId,
                               final twohundredfortyoneogcycoj<NOrderEndChargeResponse> callback) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu( new Runnable() {
            @Override
            public void run() {
                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dEndCharge/index")
                        .twohundredfortyonegpkjjra("oid", orderId)
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request, callback);
            }
        });
    }
}
