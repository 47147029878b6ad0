package com.didi.safety.onesdk.business.callback;

/** Hears how a detection ended; steps without a detection take none. */
public interface DetectResultListener {
}
