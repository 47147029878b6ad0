package com.didi.sdk.business.core.modesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;

/**
 * Opens the listening-mode settings page and leaves it.
 */
public final class ModeSettingRouter {

    private ModeSettingRouter() {
    }

    /**
     * Opens the settings page; {@code source} tells where it was opened from (ModeOpenSource).
     */
    public static void open(Context context, int source) {
        if (context == null) {
            context = ModeSettingLogger.getAppContext();
        }
        ModeSettingLogger.log("open mode settings, source " + source);
        Intent intent = new Intent(context, ModeSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Goes back from the settings page to the screen it was opened from.
     */
    public static void back() {
        Activity top = ContextProviderService.getInstance().getCurrentActivity();
        if (top instanceof ModeSettingActivity && !top.isFinishing()) {
            top.finish();
        }
    }
}
