package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Opens the page that a link names: a web page, one of the app's own schemes, or a phone number.
 * The app's own activities are asked first; when none of them takes the link, the system's are.
 */
public final class ActionLauncher {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_STYLE = "style";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE_BAR_MODE = "title_bar_mode";
    public static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";
    public static final String EXTRA_EXTRA = "extra";

    private static final String TAG = "ActionLauncher";

    private static final ActionLauncher INSTANCE = new ActionLauncher();

    private ActionLauncher() {
    }

    public static ActionLauncher getInstance() {
        return INSTANCE;
    }

    public boolean launch(String url) {
        return launch(ContextProviderService.getInstance().getContext(), url);
    }

    public boolean launch(Context context, String url) {
        return launch(context, url, (PopupParams) null);
    }

    public boolean launch(Context context, String url, String title) {
        return launch(context, url, new PopupParams.Builder().setTitle(title).build());
    }

    public boolean launch(Context context, String url, Map<String, ?> params) {
        return launch(context, url, new PopupParams.Builder().setParams(params).build());
    }

    /**
     * Opens the url with the given page options; false when it is empty or nothing can open it.
     */
    public boolean launch(Context context, String url, PopupParams params) {
        if (context == null || TextUtils.isEmpty(url)) {
            BusinessLogger.getInstance().warn(TAG, "launch: no context or url, url = " + url);
            return false;
        }
        Uri uri = Uri.parse(withQuery(url, params != null ? params.getQuery() : null));
        if (uri.getScheme() == null) {
            uri = Uri.parse("tel:" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (params != null) {
            intent.putExtra(EXTRA_TITLE, params.getTitle());
            intent.putExtra(EXTRA_TYPE, params.getType());
            intent.putExtra(EXTRA_STYLE, params.getStyle());
            intent.putExtra(EXTRA_TITLE_BAR_MODE, params.getTitleBarMode());
            intent.putExtra(EXTRA_SHOW_TITLE_BAR, params.isShowTitleBar());
            intent.putExtra(EXTRA_EXTRA, params.getExtra());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent own = new Intent(intent).setPackage(context.getPackageName());
        try {
            if (own.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(own);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            BusinessLogger.getInstance().warn(TAG, "launch: nothing opens " + url, e);
            return false;
        }
    }

    private static String withQuery(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * The launcher names no page of its own: null lets the caller's fallbacks (the app's pages,
     * then "unknown") name it.
     */
    public String getPageName(Activity activity) {
        return null;
    }

    public String getPageName(Fragment fragment) {
        return null;
    }
}
