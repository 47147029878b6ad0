/*
 * Creates and configures a web view: init gets a view for the stored context from the factory,
 * removes or enables platform features depending on the API level, applies settings through
 * toSettings, then attaches the given view and chrome clients and returns the view. Both methods
 * are open, so a subclass can change settings by overriding toSettings, and init still runs it
 * before the clients are attached.
 */
package com.didi.onehybrid.business.assemble

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

import com.didi.onehybrid.api.IWebIndicator
import com.didi.onehybrid.api.core.IWebChromeClient
import com.didi.onehybrid.api.core.IWebSettings
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.core.IWebViewClient
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.util.CacheDirUtils
import com.didi.onehybrid.util.log.FusionLog

open class WebViewInitializer(private val context: Context) {

    open fun init(factory: IWebViewFactory,
                  webViewClient: IWebViewClient,
                  chromeClient: IWebChromeClient,
                  webIndicator: IWebIndicator): IWebView {
        FusionLog.log("WebViewInitializer init start ...")
        val webView = factory.createWebView(context)
        // Older WebViews expose these system interfaces to page scripts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
        }
        // From KitKat on, remote debugging of page contents is switched on only when
        // CacheDirUtils.completeRecognize returns true for the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CacheDirUtils.completeRecognize(context.applicationContext)) {
                webView.setWebContentsDebugEnabled(true)
            }
        }
        // Settings are applied first, so an overriding toSettings runs while no client is attached
        // yet.
        toSettings(webView.webSettings)

        webView.setWebViewClient(webViewClient)

        webView.setWebChromeClient(chromeClient)

        return webView
    }

    open fun toSettings(webSettings: IWebSettings) {
        FusionLog.log("WebViewInitializer toSettings")
        with(webSettings) {
            pluginState = IWebSettings.PluginState.ON
            // JavaScript, database and DOM storage are enabled, while file access and zoom are
            // disabled.
            setJavaScriptEnabled(true)
            setAllowFileAccess(false)
            setDatabaseEnabled(true)
            setDomStorageEnabled(true)
            setLoadWithOverviewMode(false)
            setDefaultTextEncodingName("UTF-8")
            setLoadsImagesAutomatically(true)
            setCacheMode(WebSettings.LOAD_DEFAULT)
            setSupportZoom(false)
            // Render priority is set only below Jelly Bean MR2; newer levels skip the call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                setRenderPriority(IWebSettings.RenderPriority.HIGH)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Never allow mixed content.
                setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            }
        }
    }
}
