package com.didi.mait.sdk.runtime;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: opens its launcher screen in a fresh task, then ends this process so that
 * the new bundles are loaded from the start.
 */
public final class AppRestarter {

    private AppRestarter() {
    }

    public static void restart(Context context) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launch);
        Process.killProcess(Process.myPid());
    }
}
