package com.didi.onehybrid.api.core;

import android.app.Activity;
import android.view.View;
import com.didi.onehybrid.api.wrapper.IValueCallback;
import com.didi.onehybrid.api.wrapper.IWebBackForwardList;

/** The web view of a hybrid page, whatever web view implements it. */
public interface IWebView {
    String getUrl();

    /** The url the page was first asked for, before redirects. */
    String getOriginalUrl();

    IWebBackForwardList getBackForwardList();

    /** An object the page's container keeps under this name; null when none. */
    Object getObject(String name);

    void loadUrl(String url);

    /** Runs a script in the page; the callback gets its result. */
    void evaluateJavascript(String script, IValueCallback<String> callback);

    /** The activity that shows the view; null when none. */
    Activity getActivity();

    /** The view that shows the page. */
    View getView();

    void removeJavascriptInterface(String name);

    void setWebContentsDebugEnabled(boolean enabled);

    IWebSettings getWebSettings();

    void setWebViewClient(IWebViewClient client);

    void setWebChromeClient(IWebChromeClient client);
}
