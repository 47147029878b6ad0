package com.didichuxing.security.hmverify.slider;

import android.webkit.JavascriptInterface;

import com.didichuxing.security.hmverify.ErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge the captcha page calls (registered as "DiSliderVerifyModule") to hand back its
 * outcome: a JSON object with "code" (0 when passed) and "message".
 */
public class HMSliderVerifyModule {
    private final HMSliderVerifyAct act;

    public HMSliderVerifyModule(HMSliderVerifyAct act) {
        this.act = act;
    }

    @JavascriptInterface
    public void onResult(String json) {
        int code;
        String message;
        try {
            JSONObject result = new JSONObject(json);
            code = result.optInt("code", ErrorCodes.unknownError);
            message = result.optString("message");
        } catch (JSONException | NullPointerException e) {
            code = ErrorCodes.unknownError;
            message = String.valueOf(json);
        }
        final HMSliderVerifyData data = new HMSliderVerifyData.Builder().setCode(code).setMessage(message).build();
        act.runOnUiThread(() -> act.finishWith(data));
    }
}
