package com.didi.onehybrid.container

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didi.onehybrid.android.factory.FusionWebViewFactory
import com.didi.onehybrid.android.wrapper.RenderProcessGoneDetailWrapper
import com.didi.onehybrid.android.wrapper.WebResourceErrorImpl
import com.didi.onehybrid.android.wrapper.WebResourceRequestImpl
import com.didi.onehybrid.api.IWebIndicator
import com.didi.onehybrid.api.core.IWebChromeClient
import com.didi.onehybrid.api.core.IWebSettings
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.core.IWebViewClient
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.api.wrapper.IWebBackForwardList
import com.didi.onehybrid.api.wrapper.IWebHistoryItem
import com.didi.onehybrid.api.wrapper.IValueCallback
import com.didi.onehybrid.api.wrapper.WebResourceResponseApi
import com.didi.onehybrid.business.assemble.WebViewInitializer
import com.didi.onehybrid.business.defaultimpl.DefaultWebHistoryItem
import com.didi.onehybrid.business.function.FunctionItem
import com.didi.onehybrid.business.function.OthersItem
import com.didi.onehybrid.business.function.cache.ResourceCacheItem
import com.didi.onehybrid.business.function.cache.resourceintercept.ResourceInterceptItem
import com.didi.onehybrid.business.function.safety.SafetyCheckItem
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo

/**
 * The web container's view: the platform WebView as an [IWebView], whose settings and callbacks go
 * through the Fusion interfaces. [create] builds a page's view through the initializer and factory.
 */
open class FusionWebView(context: Context) : WebView(context), IWebView {

    private val fusionSettings = Settings(settings)

    /** The head of the item chain the page's callbacks go through. */
    var fusionClient: IWebViewClient? = null
        private set

    override fun getView(): View = this

    /**
     * Lets go of the page's activity once the view is done with: a view made by the factory points
     * its context wrapper back at the application. False when the view has no such wrapper.
     */
    fun release(): Boolean {
        val wrapper = context as? MutableContextWrapper ?: return false
        wrapper.baseContext = wrapper.applicationContext
        return true
    }

    override fun setWebContentsDebugEnabled(enabled: Boolean) = setWebContentsDebuggingEnabled(enabled)

    override fun getWebSettings(): IWebSettings = fusionSettings

    override fun getBackForwardList(): IWebBackForwardList {
        val list = copyBackForwardList()
        return object : IWebBackForwardList {
            override fun getSize(): Int = list.size

            override fun getItemAtIndex(index: Int): IWebHistoryItem? =
                list.getItemAtIndex(index)?.let { DefaultWebHistoryItem(it) }
        }
    }

    override fun evaluateJavascript(script: String, callback: IValueCallback<String>?) {
        evaluateJavascript(script) { callback?.onReceiveValue(it) }
    }

    override fun getActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** This view keeps no named objects. */
    override fun getObject(name: String?): Any? = null

    override fun setWebViewClient(client: IWebViewClient) {
        fusionClient = client
        setWebViewClient(FusionWebViewClient(this))
    }

    override fun setWebChromeClient(client: IWebChromeClient) {
        val fusionView: IWebView = this
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) = client.onProgressChanged(fusionView, newProgress)

            override fun onReceivedTitle(view: WebView?, title: String?) = client.onReceivedTitle(fusionView, title)
        })
    }

    /**
     * The platform client of a [FusionWebView]: hands each callback to the view's item chain. A page
     * that needs callbacks of its own extends it and calls super.
     */
    open class FusionWebViewClient(private val webView: FusionWebView) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
            webView.fusionClient?.shouldOverrideUrlLoading(webView, WebResourceRequestImpl(request)) ?: false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            webView.fusionClient?.onPageStarted(webView, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            webView.fusionClient?.onPageFinished(webView, url)
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val response = webView.fusionClient?.shouldInterceptRequest(webView, WebResourceRequestImpl(request)) ?: return null
            (response as? WebResourceResponseApi)?.getOriginObject()?.let { if (it is WebResourceResponse) return it }
            return WebResourceResponse(response.mimeType, response.encoding, response.statusCode,
                response.reasonPhrase ?: "OK", response.responseHeaders, response.data)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            (webView.fusionClient as? FunctionItem)?.onReceivedError(webView, WebResourceRequestImpl(request), WebResourceErrorImpl(error))
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean =
            (webView.fusionClient as? FunctionItem)?.onRenderProcessGone(webView, RenderProcessGoneDetailWrapper(detail)) ?: false
    }

    companion object {
        /** A page's web view: the factory's (pooled or new), set up by the initializer. */
        @JvmStatic
        fun create(context: Context): FusionWebView = assemble(context, FusionWebViewFactory()).getView() as FusionWebView

        /**
         * Sets up the factory's view: its settings, then the items every page callback goes
         * through, in order: safety checks, page metrics, resource interception, resource cache.
         */
        @JvmStatic
        fun assemble(context: Context, factory: IWebViewFactory): IWebView {
            val supervisor = FusionSettingSupervisor()
            val runtimeInfo = FusionRuntimeInfo()
            val head = SafetyCheckItem(supervisor)
            val others = OthersItem(supervisor, runtimeInfo)
            val intercept = ResourceInterceptItem(supervisor, runtimeInfo)
            head.next(others)
            others.next(intercept)
            intercept.next(ResourceCacheItem(supervisor, runtimeInfo))
            return WebViewInitializer(context).init(factory, head, head, object : IWebIndicator {})
        }
    }

    private class Settings(private val origin: WebSettings) : IWebSettings {
        private var pluginState = IWebSettings.PluginState.OFF

        override fun getPluginState(): IWebSettings.PluginState = pluginState

        // The platform dropped plugins; the state is only kept.
        override fun setPluginState(state: IWebSettings.PluginState) { pluginState = state }

        override fun setJavaScriptEnabled(enabled: Boolean) { origin.javaScriptEnabled = enabled }

        override fun setAllowFileAccess(allow: Boolean) { origin.allowFileAccess = allow }

        override fun setDatabaseEnabled(enabled: Boolean) { origin.databaseEnabled = enabled }

        override fun setDomStorageEnabled(enabled: Boolean) { origin.domStorageEnabled = enabled }

        override fun setLoadWithOverviewMode(overview: Boolean) { origin.loadWithOverviewMode = overview }

        override fun setDefaultTextEncodingName(encoding: String) { origin.defaultTextEncodingName = encoding }

        override fun setLoadsImagesAutomatically(flag: Boolean) { origin.loadsImagesAutomatically = flag }

        override fun setCacheMode(mode: Int) { origin.cacheMode = mode }

        override fun setSupportZoom(support: Boolean) = origin.setSupportZoom(support)

        @Suppress("DEPRECATION")
        override fun setRenderPriority(priority: IWebSettings.RenderPriority) =
            origin.setRenderPriority(WebSettings.RenderPriority.valueOf(priority.name))

        override fun setMixedContentMode(mode: Int) { origin.mixedContentMode = mode }

        override fun setBlockNetworkImage(flag: Boolean) { origin.blockNetworkImage = flag }
    }
}
