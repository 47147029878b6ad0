/*
 * Marks one message as read by posting its id. The instance is its own response listener: a
 * success goes to onReadResponse and an error is ignored.
 */
package com.peltelin.driver.msg.msgbox.request;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.ResponseListener;

public class ReadMessageRequest implements ResponseListener<BaseNetResponse> {

    @Override
    public void onReceiveResponse(final String key, final BaseNetResponse resp) {
        // Success is routed through onReadResponse, which is empty here, so a subclass can
        // override it to react to the read result.
        onReadResponse(key, resp);
    }

    @Override
    public void onReceiveError(final String key, final BaseNetResponse resp) {
    }

    public void onReadResponse(final String key, final BaseNetResponse resp) {
    }

    public void readMessage(final String msgId) {
        final NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setPath("dReadMessage/index")
                .setBaseUrl(RequestEnvService.getInstance().getHost())
                .setRequestType(NetRequestType.POST)
                .addParam("msg_id", msgId)
                .build();
        // Unlike the list request, no thread type is set here, so the NetManager default applies.
        NetManager.getInstance().send(netRequest, this);
    }

}
