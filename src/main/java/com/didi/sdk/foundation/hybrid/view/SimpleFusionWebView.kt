package com.didi.sdk.foundation.hybrid.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didi.sdk.business.api.AppStateService

/**
 * A web view for cards inside lists: the page reports its height/width ratio through the JS
 * bridge ("viewSize".onViewSizeChanged(ratio)), and the loss of its render process goes to a
 * listener.
 */
@SuppressLint("SetJavaScriptEnabled")
class SimpleFusionWebView(context: Context) : WebView(context) {

    interface OnViewSizeChangedListener {
        fun onViewSizeChangedByBridge(ratio: Float)
    }

    private var renderProcessGoneListener: OnWebRenderProcessGoneListener? = null
    private var viewSizeChangedListener: OnViewSizeChangedListener? = null

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(SizeBridge(), "viewSize")
        webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean =
                renderProcessGoneListener?.onRenderProcessGone(view, detail,
                    AppStateService.getInstance().isForeground) ?: false
        }
    }

    fun setOnRenderProcessGoneListener(listener: OnWebRenderProcessGoneListener?) {
        renderProcessGoneListener = listener
    }

    fun setOnViewSizeChangedListener(listener: OnViewSizeChangedListener?) {
        viewSizeChangedListener = listener
    }

    private inner class SizeBridge {
        /** Called by the page from the JS thread; the listener hears it on the UI thread. */
        @JavascriptInterface
        fun onViewSizeChanged(ratio: Float) {
            post { viewSizeChangedListener?.onViewSizeChangedByBridge(ratio) }
        }
    }
}
