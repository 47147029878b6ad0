package com.didi.map.sdk.assistant.orange;

/** A voice service that the host creates for a session (see ServiceProvider). */
public interface OrangeCallback {

    /** Where the service's chat goes. */
    interface ChatListener {
    }

    void onStart(ChatListener chatListener);

    void onDestroy();
}
