/* Stand-in for the Omega analytics SDK: a WebViewClient that tracks page loads and hands every
 * call on to the app's own client. */
package com.didichuxing.omega.sdk.analysis;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.init.OmegaSDK;

public class OmegaWebViewClient extends WebViewClient {
    private final WebViewClient client;

    public OmegaWebViewClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        OmegaSDK.trackEvent("omg_webview_page_finished", java.util.Collections.singletonMap("url", (Object) url));
        client.onPageFinished(view, url);
    }
}
