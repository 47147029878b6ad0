package com.kf.universal.open.callback;

/**
 * The result of one payment started through UniversalPayAPI.
 */
public interface UniversalPayCallback {
    void onSuccess();

    void onFailure();
}
