package com.didi.onehybrid.api.factory

import android.content.Context
import com.didi.onehybrid.api.core.IWebView

/**
 * Fusion external WebView creation entry point
 */
interface IWebViewFactory {

    /**
     * Each call should return a WebView built on the given context.
     */
    fun createWebView(context: Context): IWebView
}
