package com.didi.ph.foundation.service;

import android.app.Application;
import android.util.Log;

import com.didi.ph.foundation.sdk.Foundation;
import com.didi.ph.foundation.sdk.FoundationConfig;

/** The SDK's own service: on init it checks that the host handed Foundation a config with an app id. */
public class FoundationServiceImpl implements FoundationService {

    private static final String TAG = "Foundation";

    @Override
    public void init(Application application) {
        FoundationConfig config = Foundation.getConfig();
        if (config == null || config.getAppId() == null) {
            Log.w(TAG, "no config with an app id: call Foundation.initWithConfig first");
            return;
        }
        Log.i(TAG, "foundation ready for app " + config.getAppId() + ", channel " + config.getChannel());
    }
}
