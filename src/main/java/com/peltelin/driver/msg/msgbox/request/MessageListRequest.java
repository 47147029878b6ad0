/*
 * Posts a paged message-list request and hands the parsed page back to the caller's listener. Each
 * instance keeps the handle of its last request and cancels it before sending a new one.
 * Successful pages have every message prepared before the callback sees them, and errors are
 * passed on unchanged.
 */
package com.peltelin.driver.msg.msgbox.request;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

public class MessageListRequest {

    /**
     * Handle returned by NetManager.send, kept so a later fetch can cancel it.
     */
    private Object request;

    public void fetchList(Context context, int type, int pageNo, int pageSize, final ResponseListener<PagerInfo> callback) {
        // Cancelling first means an earlier fetch from this instance cannot deliver a stale page
        // after a newer one, for example when the user switches tabs quickly.
        cancelRequest();
        final NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setPath("dMessageBox/index")
                .setBaseUrl(RequestEnvService.getInstance().getHost())
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.WORKER)
                .addParam("type", type)
                .addParam("page_no", pageNo)
                .addParam("page_size", pageSize)
                .build();

        request = NetManager.getInstance().send(netRequest, new ResponseListener<PagerInfo>() {
            @Override
            public void onReceiveResponse(String key, PagerInfo resp) {
                dispatchResponse(key, resp);
            }

            @Override
            public void onReceiveError(String key, BaseNetResponse resp) {
                callback.onReceiveError(key, resp);
            }

            public void dispatchResponse(String key, PagerInfo resp) {
                // Pre-process each message before handing the page to the caller.
                if (resp != null && resp.data != null && resp.data.mList != null) {
                    for (HHHomeMsg msg : resp.data.mList) {
                        // prepare() runs on each message in place, before the caller's
                        // onReceiveResponse is called.
                        msg.prepare();
                    }
                }

                callback.onReceiveResponse(key, resp);
            }
        });
    }

    private void cancelRequest() {
        if (request != null) {
            NetManager.getInstance().cancel(request);
        }
    }

}
