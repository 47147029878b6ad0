/*
 * Builds and sends network requests for an order. Each public method queues a task with
 * `Schedulers.executeSequencely`; that task builds the request and hands it to `NetManager`
 * together with the caller's callback. The thread type chosen at construction, MAIN by default, is
 * set on every request built here.
 */
package com.peltelin.driver.order_serving.tripend.request;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.app.AppInfo;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

public final class OrderRequester {
    private final ThreadType threadType;
    
    public OrderRequester() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private, so only code in this package can pick a thread type other than MAIN.
     */
    OrderRequester(ThreadType threadType) {
        this.threadType = threadType;
    }


    public void fetchFinalDetail(final String oid, final boolean isFinal, final boolean forCancel,
                                   final ResponseListener<NTripDetailResponse> callback) {
        // The request is built inside the queued task, so this method returns before anything is
        // sent.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                final NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder()
                        .setPath("dGetOrderFinalDetail/index")
                        .setThreadType(threadType)
                        .addParam("oid", oid);
                // is_final goes as the string "1" or "0", while for_cancel goes as the integer 1
                // or 0.
                if (isFinal) {
                    builder.addParam("is_final", "1");
                } else {
                    builder.addParam("is_final", "0");
                }
                
                if (forCancel) {
                    builder.addParam("for_cancel", 1);
                } else {
                    builder.addParam("for_cancel", 0);
                }

                final NetRequest request = builder.build();
                NetManager.getInstance().send(request, callback);
            }
        });

    }

    public void banOrder(final String oid, final ResponseCallback<DBanResponse> callback) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                // Unlike the detail request, this sets an explicit base URL from the request
                // environment, and its path is absolute.
                String baseUrl = NetManager.toUrl(RequestEnvService.getInstance().getBaseUrl());
                final NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder()
                        .setBaseUrl(baseUrl)
                        .setPath("/gulfstream/iapetos/service/dBan")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("ban_channel", 8)
                        .addParam("appid", AppInfo.getInstance().getAppId())
                        .addParam("token", UserSession.getInstance().getToken());
                final NetRequest request = builder.build();
                NetManager.getInstance().send(request, callback);
            }
        });

    }

}
