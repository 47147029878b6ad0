/*
 * Static helpers that each build one NetRequest per server endpoint for broadcast orders (pull,
 * strive status, strive, reject, order card) and hand it to the shared NetManager. Every request
 * uses the server host from RequestEnvService as base URL and ThreadType.MAIN as thread type. Most
 * copy order id, push token, pull type and service type from a Request. Each method returns the
 * object NetManager.send gives back, which callers can later pass to cancelRequest.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.business.core.broadorder.model.StriveOrderInfo;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public class BroadOrderRequests {

    /**
     * Values sent as reject_type by rejectOrder; the interface serves only as a namespace for
     * these constants.
     */
    private interface RejectType {
        int REJECT_TYPE_NONE = 0;
        int REJECT_TYPE_FORCE = 1;
        int REJECT_TYPE_UNREJECTABLE = 2;
    }

    /**
     * Read once when the class is initialised; rejectOrder asks it for the city id on each call.
     */
    private static CityInfo cityInfo = CityInfo.getInstance();

    /**
     * Unlike striveOrder and queryStriveStatus, this sets no tag and leaves the request type at
     * the builder's default.
     */
    public static Object pullOrder(Request request, NetCallback<BroadOrderPullResponse> callback) {
        NetRequest.NetRequestBuilder requestParamBuilder = new NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath("dPullOrder/index")
                .addParam("pull_type", request.getPullType())
                .addParam("oid", request.getOrderId())
                .addParam("push_token", request.getPushToken())
                .addParam("is_assign", request.getServiceType())
                .setThreadType(ThreadType.MAIN);
        return NetManager.getInstance().send(requestParamBuilder.build(), callback);
    }

    public static Object queryStriveStatus(Request request, NetCallback<String> callback) {
        // The only helper here that sets POST explicitly; the order id also becomes the request
        // tag.
        NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setRequestType(NetRequestType.POST)
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath("dQueryStriveStatus/index")
                .setTag(request.getOrderId())
                .addParam("pull_type", request.getPullType())
                .addParam("oid", request.getOrderId())
                .addParam("push_token", request.getPushToken())
                .addParam("is_assign", request.getServiceType())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(netRequest, callback);
    }

    public static Object striveOrder(Request request, StriveOrderInfo striveInfo,
                                     NetCallback<String> callback) {
        // Tagged with the order id, like queryStriveStatus, and otherwise sends the same four
        // Request fields.
        NetRequest.NetRequestBuilder requestParamBuilder = new NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath("dStriveOrder/index")
                .setTag(request.getOrderId())
                .addParam("pull_type", request.getPullType())
                .addParam("oid", request.getOrderId())
                .addParam("push_token", request.getPushToken())
                .addParam("is_assign", request.getServiceType())
                .setThreadType(ThreadType.MAIN);
        return NetManager.getInstance().send(requestParamBuilder.build(), callback);
    }

    public static Object rejectOrder(
            Request request, boolean force, NetCallback<BroadOrderRefuseResponse> callback) {
        // Unrejectable wins over force: an order whose isRejectable() is false is sent as 2 even
        // when force is true. Otherwise force true gives 1 and false gives 0.
        int rejectType;
        if (!request.isRejectable()) {
            rejectType = RejectType.REJECT_TYPE_UNREJECTABLE;
        } else {
            rejectType = force ? RejectType.REJECT_TYPE_FORCE : RejectType.REJECT_TYPE_NONE;
        }
        NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath("dPushDispatch/index")
                .addParam("oid", request.getOrderId())
                .addParam("push_token", request.getPushToken())
                .addParam("pull_type", request.getPullType())
                .addParam("is_assign", request.getServiceType())
                .addParam("city_id", cityInfo.getCityId())
                .addParam("reject_type", rejectType)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(netRequest, callback);
    }

    /**
     * Takes the fields directly instead of a Request, and always sends is_assign as true rather
     * than a service type.
     */
    public static Object queryOrderCard(String orderId, int pullType, String pushToken,
                                        ResponseListener<NOrderCardResponse> callback) {
        NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath("dOrderCard/index")
                .addParam("oid", orderId)
                .addParam("push_token", pushToken)
                .addParam("is_assign", true)
                .addParam("pull_type", pullType)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(netRequest, callback);
    }

    /**
     * A null key is ignored and never reaches NetManager.cancel.
     */
    public static void cancelRequest(Object key) {
        if (key != null) {
            NetManager.getInstance().cancel(key);
        }
    }
}
