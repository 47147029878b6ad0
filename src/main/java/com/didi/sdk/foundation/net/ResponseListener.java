package com.didi.sdk.foundation.net;

/**
 * Result of a request sent through {@link NetManager}. A reply that the server gave, whatever its
 * errno, reaches {@link #onReceiveResponse}, parsed into the type argument (raw String when there
 * is none, bytes for byte[]); a transport or parse failure reaches {@link #onReceiveError}.
 */
public interface ResponseListener<T> {

    void onReceiveResponse(String tag, T response);

    void onReceiveError(String tag, BaseNetResponse error);
}
