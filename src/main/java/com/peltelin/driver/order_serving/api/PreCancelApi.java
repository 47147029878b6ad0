package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;

/**
 * Asks the server how the driver may cancel an order: the reassign page, a confirm dialog or at
 * once. Answered on the main thread.
 */
public class PreCancelApi {

    public Object getPreCancelInfo(String orderId, NetCallback<PreCancelInfoResponse> callback) {
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setPath("dPreCancelOrder/index")
                .addParam("oid", orderId)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(request, callback);
    }
}
