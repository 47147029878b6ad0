package com.peltelin.driver.splash.api;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.splash.model.SplashResponse;

/**
 * Asks the server for the start page's pictures: the activity resource "d_swan_startpage".
 */
public class SplashRequest {

    public Object requestSplash(final NetCallback callback) {
        return NetManager.getInstance().send(new NetRequest.NetRequestBuilder()
                .setPath("dGetIndexActs/index")
                .addParam("resource_name", "d_swan_startpage")
                .setThreadType(ThreadType.WORKER)
                .build(), new NetCallback<SplashResponse>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceiveResponse(String url, SplashResponse response) {
                callback.onReceiveResponse(url, response);
            }

            @Override
            public void onReceiveError(String url, BaseNetResponse response) {
                callback.onReceiveError(url, response);
            }
        });
    }
}
