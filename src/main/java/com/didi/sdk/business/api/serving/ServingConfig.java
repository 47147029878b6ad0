package com.didi.sdk.business.api.serving;

/**
 * Switches of the order-serving flow: whether messages are spoken while serving, and whether what
 * the push listeners hold is handed over when the process exits.
 */
public final class ServingConfig {

    private static final ServingConfig INSTANCE = new ServingConfig();

    private volatile boolean voiceEnabled = true;
    private volatile boolean offlineUploadEnabled;

    private ServingConfig() {
    }

    public static ServingConfig getInstance() {
        return INSTANCE;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
    }

    public boolean isOfflineUploadEnabled() {
        return offlineUploadEnabled;
    }

    public void setOfflineUploadEnabled(boolean enabled) {
        offlineUploadEnabled = enabled;
    }
}
