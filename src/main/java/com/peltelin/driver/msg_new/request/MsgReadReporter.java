/*
 * Sends a signed read report for one message id to dReadMessage/index, and the reporter serves as
 * its own callback. Responses are cast to BaseNetResponse and forwarded to onReadResponse, which
 * is empty here, as is onReceiveError.
 */
package com.peltelin.driver.msg_new.request;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;

public class MsgReadReporter implements NetCallback {

    @Override
    public void onReceiveResponse(String key, Object response) {
        onReadResponse(key, (BaseNetResponse) response);
    }

    @Override
    public void onReceiveError(String key, BaseNetResponse error) {

    }

    public void onReadResponse(String key, BaseNetResponse response) {

    }

    public void reportRead(String msgId) {
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setPath("dReadMessage/index")
                .setBaseUrl(RequestEnvService.getInstance().getHost())
                .needSign(true)
                .addParam("msg_id", msgId)
                .build();
        // Because this object is the callback, the reply comes back through onReceiveResponse and
        // then onReadResponse.
        NetManager.getInstance().send(request, this);
    }

}
