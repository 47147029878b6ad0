package com.didi.sdk.business.api;

/**
 * Receives the result code of an action that a dialog button started.
 */
public final class ResultHandler {

    private ResultHandler() {
    }

    public interface Callback {
        void handleCallback(int result);
    }
}
