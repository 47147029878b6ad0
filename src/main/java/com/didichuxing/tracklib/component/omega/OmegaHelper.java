package com.didichuxing.tracklib.component.omega;

import com.didichuxing.omega.sdk.init.OmegaSDK;

/** Reports the track library's caught exceptions to Omega. */
public final class OmegaHelper {
    private OmegaHelper() {
    }

    public static void trackException(String scene, Exception e) {
        OmegaSDK.trackError("tracklib", scene, e.getClass().getName(), String.valueOf(e.getMessage()), null);
    }
}
