package com.didi.safety.onesdk.business.callback;

/** Hears a camera detection's start event; steps without a camera take none. */
public interface StartCallback {
}
