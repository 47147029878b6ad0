package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

/**
 * Keeps the listening mode last read from or saved to the server; the settings page is built from it.
 */
public final class ModeSettingCache {

    private static final ModeSettingCache INSTANCE = new ModeSettingCache();

    private volatile ListenModeResponse response;

    private ModeSettingCache() {
    }

    public static ModeSettingCache getInstance() {
        return INSTANCE;
    }

    public ListenModeResponse getResponse() {
        return response;
    }

    public void setResponse(ListenModeResponse response) {
        this.response = response;
    }
}
