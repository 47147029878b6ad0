package com.didi.safety.onesdk.business;

/** The business side of a OneSdk session; while one is set (OneSdk.setBusinessCallback) the SDK counts as ready. */
public interface BusinessCallback {
}
