package com.didichuxing.security.hmverify.slider;

/** Told the outcome of one slider check. */
public interface SliderVerifyCallback {
    void onResult(HMSliderVerifyData data);
}
