package com.didi.map.sdk.assistant.orangeproxy;

/**
 * Told when the user closes the assistant.
 */
public class CloseCallback {
    public void onClose() {
    }
}
