package com.didi.onehybrid.api.core;

/** The web view of a hybrid page, whatever web view implements it. */
public interface IWebView {
    String getUrl();

    void loadUrl(String url);
}
