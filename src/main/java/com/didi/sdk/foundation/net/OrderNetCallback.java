package com.didi.sdk.foundation.net;

/**
 * Callback of a request; see {@link ResponseListener}.
 */
public interface OrderNetCallback<T> extends NetCallback<T> {
}
