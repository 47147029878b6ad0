package com.kf.universal.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens a page of the pay flow in the app's web page screen. */
public class WebActivityIntent extends Intent {
    public static final String ACTION = "com.kf.universal.action.WEB_PAGE";
    private static final String EXTRA_URL = "jumpUrl";

    public WebActivityIntent() {
        super(ACTION);
    }

    public void setWebUrl(String url) {
        putExtra(EXTRA_URL, url);
    }

    public String getWebUrl() {
        return getStringExtra(EXTRA_URL);
    }

    public static void startWebActivity(Context context, String url) {
        WebActivityIntent intent = new WebActivityIntent();
        intent.setWebUrl(url);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
