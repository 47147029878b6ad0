package com.didi.sdk.foundation.net;

/**
 * Callback of a request; see {@link ResponseListener}.
 */
public interface twohundredfortyoneogcycoj<T> extends NetCallback<T> {
}
