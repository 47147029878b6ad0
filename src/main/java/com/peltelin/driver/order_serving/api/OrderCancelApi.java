package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;

/**
 * The driver cancels an order, with an optional reason. Answered on the main thread.
 */
public class OrderCancelApi {

    public Object cancelOrder(String orderId, String cancelReason, NetCallback<CancelInfoResponse> callback) {
        NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder()
                .setPath("dCancelOrder/index")
                .addParam("oid", orderId)
                .setThreadType(ThreadType.MAIN);
        if (cancelReason != null) {
            builder.addParam("cancel_reason", cancelReason);
        }
        return NetManager.getInstance().send(builder.build(), callback);
    }
}
