package com.peltelin.driver.home.main.personcenter.launcher;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.DeepLinkRouter;
import com.didi.sdk.business.core.setting.api.SettingService;

public final class ToolLauncher {

    private static ToolLauncher instance;

    private ToolLauncher() {
    }

    /**
     * The lazy init has no synchronization, so callers are expected to use it from one thread,
     * such as the main thread.
     */
    public static ToolLauncher getInstance() {
        if (instance == null) {
            instance = new ToolLauncher();
        }
        return instance;
    }

    /**
     * Open tool content.
     *
     * @param context current context
     * @param type tool type
     * @param url tool url
     * @param h5Name h5 name
     */
    public void openTool(Context context, int type, String url, String h5Name) {
        // Navigate to tool content page
        DeepLinkRouter.getInstance().route(url, type, h5Name);
    }

    /**
     * Open setting page.
     *
     * @param activity current activity
     * @param url setting url
     */
    public void openSettingPage(Activity activity, String url) {
        // Navigate to the setting page
        if (activity != null) {
            // Only the activity is passed on; the url parameter is not used for this navigation.
            SettingService.getInstance().openSettings(activity);
        }
    }

    private String resolveUrl(String url) {
        return "";
    }
}
