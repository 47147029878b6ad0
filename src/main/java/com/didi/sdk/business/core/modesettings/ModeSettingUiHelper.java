package com.didi.sdk.business.core.modesettings;

import android.app.Activity;
import android.widget.Toast;

/**
 * The hint shown over the settings page once it has opened.
 */
public final class ModeSettingUiHelper {

    private static Toast tips;

    private ModeSettingUiHelper() {
    }

    public static void showTips(Activity activity) {
        hideTips(activity);
        tips = Toast.makeText(activity, R.string.hh_modesettings_tips, Toast.LENGTH_LONG);
        tips.show();
    }

    public static void hideTips(Activity activity) {
        if (tips != null) {
            tips.cancel();
            tips = null;
        }
    }
}
