package com.didi.onehybrid.api.core;

/** Browser-chrome callbacks of an {@link IWebView}; the head of a FunctionItem chain is one. */
public interface IWebChromeClient {
    void onProgressChanged(IWebView view, int newProgress);

    void onReceivedTitle(IWebView view, String title);
}
