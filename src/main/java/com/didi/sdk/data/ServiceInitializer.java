package com.didi.sdk.data;

import android.content.Context;

/**
 * A module's start-up step, registered with the service loader and run once at app start.
 */
public interface ServiceInitializer {

    void initialize(Context context);
}
