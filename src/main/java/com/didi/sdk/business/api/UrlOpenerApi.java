package com.didi.sdk.business.api;

import android.net.Uri;
import android.os.Bundle;

/**
 * Opens links for the SDKs: the app's own page links, web pages and phone numbers; the app's
 * implementation is found through the service loader.
 */
public interface UrlOpenerApi {

    String getScheme();

    String getHost();

    void open(Uri uri);

    void open(String url);

    void openForResult(Uri uri, int requestCode, String stage);

    void openForResult(String url, int requestCode, String stage);

    String buildUrl(String path, String stage, Bundle bundle);

    boolean canOpen(Uri uri);

    String resolveUrl(String path);
}
