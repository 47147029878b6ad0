/*
 * Builds the dInfo/index request off the calling thread and passes the caller's listener straight
 * to the network manager, which reports the response or error to it.
 */
package com.peltelin.driver.home.main.personcenter.model.source;

import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;

public class InfoFetcher {
    public void fetch(final ResponseListener<DInfoNewInfo> callback) {
        // The request is queued on the sequential executor and not sent from the calling thread.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                // Each fetch builds a new request inside its own task, so calls share no request
                // state.
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dInfo/index").build();
                NetManager.getInstance().send(request, callback);
            }
        });
    }
}
