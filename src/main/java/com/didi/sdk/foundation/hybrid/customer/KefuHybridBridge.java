/*
 * Connects page events to a KefuVoiceBridge in both directions. Lifecycle calls and voice results
 * from the page are forwarded to that bridge. Its listener events for upload finish, local finish
 * and error are passed back to the JsCallback given at construction. The constructor is
 * package-private, so only classes in this package can create or subclass it.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

public class KefuHybridBridge extends HybridBridge {

    private final com.didi.kefu.KefuVoiceBridge kefuBridge;

    KefuHybridBridge(JsCallback callback, Activity activity) {
        super(callback, activity);
        // The anonymous listener captures the constructor's callback argument, the same object
        // kept in the inherited callback field.
        this.kefuBridge = new com.didi.kefu.KefuVoiceBridge(new com.didi.kefu.KefuVoiceListener() {
            @Override
            public void onVoiceUploadFinish(JSONObject data) {
                callback.onVoiceUploadFinish(data);
            }

            @Override
            public void onVoiceLocalFinish(JSONObject params) {
                callback.onVoiceLocalFinish(params);
            }

            @Override
            public void onError(String s) {
                callback.onError(s);
            }
        }, activity);
    }

    @Override
    public void onVoiceUploadFinish(JSONObject data) {
        // Upload results go to handleVoiceUpload; local results use handleVoiceLocal below.
        this.kefuBridge.handleVoiceUpload(data);
    }

    @Override
    public void onStart() {
        this.kefuBridge.onStart();
    }

    @Override
    public void onPause() {
        this.kefuBridge.onPause();
    }

    @Override
    public void onVoiceLocalFinish(JSONObject params) {
        this.kefuBridge.handleVoiceLocal(params);
    }

    @Override
    public void onResume() {
        this.kefuBridge.onResume();
    }

    @Override
    public void onDestroy() {
        this.kefuBridge.onDestroy();
    }
}
