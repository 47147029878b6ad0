package com.peltelin.driver.order_serving.serving.twohundredfortyonegpkjjra;

import com.didi.sdk.foundation.net.twohundredfortyonecccsxyc_2;
import com.didi.sdk.foundation.net.twohundredfortyoneogcycoj;
import com.didi.sdk.foundation.net.twohundredfortyonetbfau;
import com.didi.sdk.tools.utils.twohundredfortyonetqkqljee;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * Requests the scene messages for an order. Requests are built and sent inside the Runnable handed
 * to twohundredfortyoneyjygwu.
 */
public class SceneMsgRequester {
    private final ThreadType threadType;

    public SceneMsgRequester() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private constructor, so code outside this package always gets ThreadType.MAIN.
     */
    SceneMsgRequester(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * The type and orderId are sent unchanged as the "type" and "oid" parameters. Neither is
     * checked here.
     */
    public void fetchSceneMsg(final int type, final String orderId, final twohundredfortyoneogcycoj<MsgBoxData> cb) {
        twohundredfortyonetqkqljee.twohundredfortyoneyjygwu(new Runnable() {
            @Override
            public void run() {

                twohundredfortyonecccsxyc_2 request = new twohundredfortyonecccsxyc_2.twohundredfortyonegpkjjra_2()
                        .twohundredfortyonenrgmigl("dGetSceneMsg/index")
                        .twohundredfortyonegpkjjra(threadType)
                        .twohundredfortyonegpkjjra("oid", orderId)
                        .twohundredfortyonegpkjjra("type", type)
                        .twohundredfortyonegpkjjra();

                twohundredfortyonetbfau.twohundredfortyonegpkjjra()
                        .twohundredfortyonegpkjjra(request,cb);
            }
        });
    }

}
