/*
 * Hands a task to Schedulers.executeSequencely that sends a request for the path dAppUpdate/index
 * through the NetManager singleton. The parsed NAppUpdateResponse is delivered to the supplied
 * callback.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;

public class UpdateChecker {

    public void checkUpdate(String jsonBody, final NetCallback<NAppUpdateResponse> callback){
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                NetManager.getInstance().send(new NetRequest.NetRequestBuilder().
                        url("dAppUpdate/index").build(),callback);
            }
        });
    }
}
