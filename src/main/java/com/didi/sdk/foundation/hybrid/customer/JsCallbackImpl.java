/*
 * Sends each voice result into the page by running a JavaScript call on the container's web view.
 * The result is turned into a string and paired with a handler name. That pair is passed as the
 * single argument to window.didi.bridge._callback. onError does nothing with its description.
 */
package com.didi.sdk.foundation.hybrid.customer;

import com.didi.sdk.foundation.hybrid.view.HybridWebContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsCallbackImpl implements HybridBridge.JsCallback {

    final HybridWebContainer view;

    public JsCallbackImpl(HybridWebContainer view) {
        this.view = view;
    }

    @Override
    public void onVoiceUploadFinish(JSONObject data) {
        // data is stored as a string, so the page gets it as text, e.g.
        // {"data":"{\"a\":1}","handlerName":"voiceUploadFinish"}, not as a nested object.
        Map<String, String> param = new HashMap<>();
        param.put("data", data.toString());
        param.put("handlerName", "voiceUploadFinish");
        evaluateJs(CALLBACK_SCRIPT,new JSONObject(param));
    }

    @Override
    public void onError(String description) {

    }

    @Override
    public void onVoiceLocalFinish(JSONObject params) {
        Map<String, String> param = new HashMap<>();
        param.put("data", params.toString());
        param.put("handlerName", "voiceLocalFinish");
        evaluateJs(CALLBACK_SCRIPT,new JSONObject(param));
    }

    /**
     * Builds "javascript:" plus the function name plus the call, e.g.
     * javascript:window.didi.bridge._callback({...}); a null data gives a call with no arguments.
     */
    private void evaluateJs(String funcName, JSONObject data){
        if (data == null) {
            view.getWebView().getJavascriptBridge().executeScript
                    ("javascript:" + funcName + "();");
        } else {
            view.getWebView().getJavascriptBridge().executeScript
                    ("javascript:" + funcName + "(" + data + ");");
        }
    }
    static final String CALLBACK_SCRIPT = "window.didi.bridge._callback";
}
