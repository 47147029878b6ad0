package com.peltelin.driver.order_serving.net;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * Fetches the trip sheet of an order (its travel list with the serial order), answered on the
 * main thread.
 */
public class TripInfoRequest {

    public Object fetchTripInfo(String oid, NetCallback<NTripInfoResponse> callback) {
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setPath("dGetTripInfo/index")
                .addParam("oid", oid)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(request, callback);
    }
}
