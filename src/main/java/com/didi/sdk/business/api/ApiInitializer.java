package com.didi.sdk.business.api;

import android.app.Application;

import com.didi.sdk.foundation.tts.TtsHelper;

/**
 * Sets up the business APIs that need the application: the speech engine, whose listeners
 * TtsManager then tells that it is ready.
 */
public final class ApiInitializer {

    private static final ApiInitializer INSTANCE = new ApiInitializer();

    public static ApiInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        TtsHelper.init(application);
        TtsManager.getInstance().onTtsInit(TtsManager.STATE_READY);
    }
}
