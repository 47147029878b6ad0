/*
 * Sends one kind of request, dGetSceneMsg/index, for an order and a numeric message type, handing
 * the MsgBoxData result to the caller's NetCallback. The only state is the ThreadType applied to
 * each request.
 */
package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * Requests the scene messages for an order. Requests are built and sent inside the Runnable handed
 * to Schedulers.executeSequencely.
 */
public class SceneMsgRequester {
    private final ThreadType threadType;

    public SceneMsgRequester() {
        this(ThreadType.MAIN);
    }

    SceneMsgRequester(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Both type and orderId go into the request unchanged; the int type is added as a parameter,
     * and orderId is read only when the scheduled task runs.
     */
    public void fetchSceneMsg(final int type, final String orderId, final NetCallback<MsgBoxData> cb) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {

                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dGetSceneMsg/index")
                        .setThreadType(threadType)
                        .addParam("oid", orderId)
                        .addParam("type", type)
                        .build();

                NetManager.getInstance()
                        .send(request,cb);
            }
        });
    }

}
