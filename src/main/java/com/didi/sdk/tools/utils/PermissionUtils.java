package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;

/**
 * Permission helpers by kind: the floating-window permission, and the record of refusals.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static final class FloatWindow {
        private FloatWindow() {
        }

        /** Opens the app's settings page, where the driver allows the floating window. */
        public static void requestPermission(Activity activity) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    public static final class PermissionTracker {
        private PermissionTracker() {
        }

        /** Records that the driver refused the permission. */
        public static void trackDenied(PermissionServiceProvider.Permission permission) {
            OmegaSDK.trackEvent("permission_denied", Collections.singletonMap("permission", permission.getString()));
        }
    }
}
