/*
 * Base for bridges between a hybrid web page and voice features: subclasses receive page lifecycle
 * events and voice results through the abstract methods and report back to the page through
 * JsCallback.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

public abstract class HybridBridge {
    protected final JsCallback callback;

    public interface JsCallback {

        void onVoiceUploadFinish(JSONObject jsonobject);

        /**
         * 当前页面出现错误
         *
         * @param description 错误描述
         */
        void onError(String description);

        /**
         * 外部语音面板录音完成
         * @param params 参数
         */
        void onVoiceLocalFinish(JSONObject params);
    }


    /**
     * The activity is not stored here; subclasses that need it keep their own reference.
     */
    protected HybridBridge(JsCallback callback, Activity activity) {
        this.callback = callback;
    }

    public abstract void onVoiceUploadFinish(JSONObject jsonobject);
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onVoiceLocalFinish(JSONObject params);
    public abstract void onResume();
    public abstract void onDestroy();
}
