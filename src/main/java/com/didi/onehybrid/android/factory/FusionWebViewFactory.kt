/*
 * Hands out web views, reusing one from WebViewPool when it has one and otherwise building a new
 * FusionWebView. New views are built on a MutableContextWrapper, so a view taken from the pool
 * later can be pointed at the context of whichever caller asks for it.
 */
package com.didi.onehybrid.android.factory

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.pool.WebViewPool
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.container.FusionWebView
import com.didi.onehybrid.util.log.FusionLog

/**
 * webview factory
 */
open class FusionWebViewFactory : IWebViewFactory {

    private val TAG = "FusionWebViewFactory"

    override fun createWebView(context: Context): IWebView {
        // A null result means the pool had no view, and the return below builds a fresh one in
        // that case.
        val webView = WebViewPool.acquire()
        // A pooled view keeps its MutableContextWrapper; point it at the caller's context
        val viewContext = webView?.getView()?.context
        if (viewContext is MutableContextWrapper) {
            viewContext.baseContext = context
        }
        FusionLog.log(TAG, "web pool is hit ${webView != null}")
        return webView ?: FusionWebView(MutableContextWrapper(context))
    }
}
