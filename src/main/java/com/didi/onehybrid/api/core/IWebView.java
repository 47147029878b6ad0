package com.didi.onehybrid.api.core;

import android.view.View;

/** The web view of a hybrid page, whatever web view implements it. */
public interface IWebView {
    String getUrl();

    void loadUrl(String url);

    /** The view that shows the page. */
    View getView();

    void removeJavascriptInterface(String name);

    void setWebContentsDebugEnabled(boolean enabled);

    IWebSettings getWebSettings();

    void setWebViewClient(IWebViewClient client);

    void setWebChromeClient(IWebChromeClient client);
}
