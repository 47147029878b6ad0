package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the intent that brings the app's task back to the front.
 */
public final class IntentProvider {

    private static final IntentProvider INSTANCE = new IntentProvider();

    public static IntentProvider getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        intent.setPackage(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }
}
