package com.didi.safety.onesdk.business.callback;

/** Hears a detection's state; steps without a detection take none. */
public interface DetectStateListener {
}
