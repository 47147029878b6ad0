/*
 * WebViewClient for privacy pages that reports load start to WebLoadingManager when built and load
 * finish in onPageFinished. Navigations go first to PrivacyProtocolManager.webHandler, and only
 * the ones it declines load in the same view.
 */
package com.peltelin.driver.other.privacy

import android.app.Activity
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didi.sdk.business.api.WebLoadingManager
import com.didi.sdk.foundation.net.NetManager

class WebHandlerWebViewClient(
        webView: WebView
) : WebViewClient() {

    init {
        val helper = WebLoadingManager.getInstance();
        // A context that is not an Activity is passed as null.
        helper.onLoadStart(webView.context as? Activity);
    }

    @Suppress("DEPRECATION", "override")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (!PrivacyProtocolManager.webHandler.handleUrlLoading(view.context, url)) {
            view.loadUrl(url)
        }
        // Returning true stops the WebView from also loading the URL itself.
        return true
    }

    override fun onLoadResource(view: WebView?, s: String?) {
        // 优先使用转换后的地址，转换失败时沿用原地址
        val url = runCatching { NetManager.toUrl(s) }.getOrNull() ?: s
        // If both the converted and original URL are null, super is skipped.
        url?.let { super.onLoadResource(view, it) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val helper = WebLoadingManager.getInstance();
        helper.onLoadFinished(view?.context as? Activity);
    }

}
