package com.didi.safety.onesdk.business.callback;

/** Hears the preview area the user selects; steps without a preview take none. */
public interface SelectRectCallback {
}
