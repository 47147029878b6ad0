package com.didi.onehybrid.api.core;

import android.graphics.Bitmap;

import com.didi.onehybrid.api.wrapper.IWebResourceRequest;
import com.didi.onehybrid.api.wrapper.IWebResourceResponse;

/** Page callbacks of an {@link IWebView}; the head of a FunctionItem chain is one. */
public interface IWebViewClient {
    boolean shouldOverrideUrlLoading(IWebView view, IWebResourceRequest request);

    void onPageStarted(IWebView view, String url, Bitmap favicon);

    void onPageFinished(IWebView view, String url);

    /** A response for the request, or null to let the web view load it. */
    IWebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request);
}
