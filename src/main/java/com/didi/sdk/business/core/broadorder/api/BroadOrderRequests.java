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
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * Builds and sends broadcast-order calls to the environment's server host; every callback runs on
 * the main thread.
 */
public class BroadOrderRequests {

    /**
     * Values sent as reject_type by rejectOrder.
     */
    private interface RejectType {
        int REJECT_TYPE_NONE = 0;
        int REJECT_TYPE_FORCE = 1;
        int REJECT_TYPE_UNREJECTABLE = 2;
    }

    /**
     * Captured when the class loads; rejectOrder reads the city id from it at call time.
     */
    private static CityInfo cityInfo = CityInfo.getInstance();

    /**
     * The returned object is the handle for cancelRequest. This request carries no tag, unlike the
     * strive calls.
     */
    public static Object pullOrder(Request request, NetCallback<BroadOrderPullResponse> callback) {
        NetRequest.Builder requestParamBuilder = new NetRequest.Builder()
                .host(RequestEnvService.getInstance().getServerHost())
                .path("dPullOrder/index")
                .param("pull_type", request.getPullType())
                .param("oid", request.getOrderId())
                .param("push_token", request.getPushToken())
                .param("is_assign", request.getServiceType())
                .thread(ThreadType.MAIN);
        return NetManager.getInstance().send(requestParamBuilder.build(), callback);
    }

    public static Object queryStriveStatus(Request request, NetCallback<String> callback) {
        // Sent as POST and tagged with the order id, so calls can be grouped per order.
        NetRequest netRequest = new NetRequest.Builder()
                .method(NetRequestType.POST)
                .host(RequestEnvService.getInstance().getServerHost())
                .path("dQueryStriveStatus/index")
                .tag(request.getOrderId())
                .param("pull_type", request.getPullType())
                .param("oid", request.getOrderId())
                .param("push_token", request.getPushToken())
                .param("is_assign", request.getServiceType())
                .thread(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(netRequest, callback);
    }

    /**
     * striveInfo is accepted but never added to the request; only the fields from request are
     * sent.
     */
    public static Object striveOrder(Request request, StriveOrderInfo striveInfo,
                                     NetCallback<String> callback) {
        NetRequest.Builder requestParamBuilder = new NetRequest.Builder()
                .host(RequestEnvService.getInstance().getServerHost())
                .path("dStriveOrder/index")
                .tag(request.getOrderId())
                .param("pull_type", request.getPullType())
                .param("oid", request.getOrderId())
                .param("push_token", request.getPushToken())
                .param("is_assign", request.getServiceType())
                .thread(ThreadType.MAIN);
        return NetManager.getInstance().send(requestParamBuilder.build(), callback);
    }

    public static Object rejectOrder(
            Request request, boolean force, NetCallback<BroadOrderRefuseResponse> callback) {
        // Not rejectable overrides force: such an order always sends 2, otherwise force picks 1
        // and its absence picks 0.
        int rejectType;
        if (!request.isRejectable()) {
            rejectType = RejectType.REJECT_TYPE_UNREJECTABLE;
        } else {
            rejectType = force ? RejectType.REJECT_TYPE_FORCE : RejectType.REJECT_TYPE_NONE;
        }
        NetRequest netRequest = new NetRequest.Builder()
                .host(RequestEnvService.getInstance().getServerHost())
                .path("dPushDispatch/index")
                .param("oid", request.getOrderId())
                .param("push_token", request.getPushToken())
                .param("pull_type", request.getPullType())
                .param("is_assign", request.getServiceType())
                .param("city_id", cityInfo.getCityId())
                .param("reject_type", rejectType)
                .thread(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(netRequest, callback);
    }

    /**
     * is_assign is always true here, whereas the other calls take it from the request's service
     * type.
     */
    public static Object queryOrderCard(String orderId, int pullType, String pushToken,
                                        NetCallback<NOrderCardResponse> callback) {
        NetRequest netRequest = new NetRequest.Builder()
                .host(RequestEnvService.getInstance().getServerHost())
                .path("dOrderCard/index")
                .param("oid", orderId)
                .param("push_token", pushToken)
                .param("is_assign", true)
                .param("pull_type", pullType)
                .thread(ThreadType.MAIN)
                .build();
        return NetManager.getInstance().send(netRequest, callback);
    }

    /**
     * Takes the handle returned by a send method; null, for example from a request never sent, is
     * ignored.
     */
    public static void cancelRequest(Object key) {
        if (key != null) {
            NetManager.getInstance().cancel(key);
        }
    }
}
