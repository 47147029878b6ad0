package com.peltelin.driver.home.component.mainview.viewholder.webviewclient

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.foundation.hybrid.view.OnWebRenderProcessGoneListener
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView

/**
 * The client of a home web card: tells the card when its page has loaded or failed, and hands the
 * loss of the page's render process to the card when the card handles it.
 */
class CustomWebViewClient(
    private val listener: OnCustomWebViewLoadListener,
    private val webView: SimpleFusionWebView
) : FusionWebView.FusionWebViewClient(webView) {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onLoadFinished()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only the page itself failing counts; a missing image or script does not.
        if (request?.isForMainFrame == true) {
            listener.onLoadError()
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val goneListener = listener as? OnWebRenderProcessGoneListener
        if (goneListener == null || detail == null) return super.onRenderProcessGone(view, detail)
        return goneListener.onRenderProcessGone(webView, detail, AppStateService.getInstance().isForeground)
    }
}
