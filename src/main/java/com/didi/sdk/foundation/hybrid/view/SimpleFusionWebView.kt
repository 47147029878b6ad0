package com.didi.sdk.foundation.hybrid.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.container.FusionWebView
import com.didi.sdk.business.api.AppStateService

/**
 * A Fusion web view for cards inside lists, set up by the container's initializer: the page
 * reports its height/width ratio through the JS bridge ("viewSize".onViewSizeChanged(ratio)), and
 * the loss of its render process goes to a listener.
 */
@SuppressLint("SetJavaScriptEnabled")
class SimpleFusionWebView(context: Context) : FusionWebView(context) {

    interface OnViewSizeChangedListener {
        fun onViewSizeChangedByBridge(ratio: Float)
    }

    private var renderProcessGoneListener: OnWebRenderProcessGoneListener? = null
    private var viewSizeChangedListener: OnViewSizeChangedListener? = null

    init {
        val self = this
        assemble(context, object : IWebViewFactory {
            override fun createWebView(context: Context): IWebView = self
        })
        addJavascriptInterface(SizeBridge(), "viewSize")
        webViewClient = object : FusionWebViewClient(this) {
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                val listener = renderProcessGoneListener
                if (listener == null || detail == null) return super.onRenderProcessGone(view, detail)
                return listener.onRenderProcessGone(self, detail, AppStateService.getInstance().isForeground)
            }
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
