package com.didichuxing.security.hmverify.slider;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.security.hmverify.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/** Reports each step of a slider check: its start, the token request's answer and the result. */
public class SliderVerifyTracker {

    public static void trackStart(HMSliderVerifyParam param, String requestId) {
        OmegaSDK.trackEvent("tech_slider_verify_start", base(param, requestId));
    }

    public static void trackApiResult(HMSliderVerifyParam param, String requestId, int code, String message) {
        Map<String, Object> attrs = base(param, requestId);
        attrs.put("code", code);
        attrs.put("message", message);
        OmegaSDK.trackEvent("tech_slider_verify_api_result", attrs);
    }

    public static void trackResult(HMSliderVerifyParam param, String requestId, int code, String message) {
        Map<String, Object> attrs = base(param, requestId);
        attrs.put("code", code);
        attrs.put("message", message);
        OmegaSDK.trackEvent("tech_slider_verify_result", attrs);
    }

    private static Map<String, Object> base(HMSliderVerifyParam param, String requestId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("requestId", requestId);
        attrs.put("sdkVersion", BuildConfig.sdkVersion);
        if (param != null) {
            attrs.put("bizAppId", param.bizAppId);
            attrs.put("sceneId", param.sceneId);
        }
        return attrs;
    }
}
