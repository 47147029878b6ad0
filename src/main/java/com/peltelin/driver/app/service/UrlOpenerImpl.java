package com.peltelin.driver.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DeepLinkRouter;
import com.didi.sdk.business.api.PageJumpService;

/**
 * Opens links for the SDKs' UrlOpener proxy through the app's {@link DeepLinkRouter}: a path
 * without a scheme is one of the app's own pages ("driver://path"); the stage goes with the link
 * as its extra.
 */
public class UrlOpenerImpl {

    public String getScheme() {
        return PageJumpService.getInstance().getScheme();
    }

    /** The app's package, which its own links may also name. */
    public String getHost() {
        return ContextProviderService.getInstance().getPackageName();
    }

    public void open(Uri uri) {
        DeepLinkRouter.getInstance().route(uri);
    }

    public void open(String url) {
        DeepLinkRouter.getInstance().route(resolveUrl(url));
    }

    /** Opens the link from the current page, which gets the result; without one it just opens. */
    public void openForResult(Uri uri, int requestCode, String stage) {
        Activity activity = ContextProviderService.getInstance().getCurrentActivity();
        Intent intent = viewIntent(uri).putExtra(ActionLauncher.EXTRA_EXTRA, stage);
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            open(uri);
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void openForResult(String url, int requestCode, String stage) {
        openForResult(Uri.parse(resolveUrl(url)), requestCode, stage);
    }

    /** The link of [path] with the stage and the bundle's values as its query. */
    public String buildUrl(String path, String stage, Bundle bundle) {
        Uri.Builder builder = Uri.parse(resolveUrl(path)).buildUpon();
        if (!TextUtils.isEmpty(stage)) {
            builder.appendQueryParameter("stage", stage);
        }
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
            }
        }
        return builder.build().toString();
    }

    public boolean canOpen(Uri uri) {
        Context context = ContextProviderService.getInstance().getContext();
        return uri != null && viewIntent(uri).resolveActivity(context.getPackageManager()) != null;
    }

    public String resolveUrl(String path) {
        if (TextUtils.isEmpty(path) || Uri.parse(path).getScheme() != null) {
            return path;
        }
        return DeepLinkRouter.getInstance().getPath(path);
    }

    private static Intent viewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
