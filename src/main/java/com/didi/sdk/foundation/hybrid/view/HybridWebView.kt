package com.didi.sdk.foundation.hybrid.view

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.didi.onehybrid.container.FusionWebView

/**
 * A web page in the Fusion container's web view, with a loading bar on top; it tells the
 * [HybridFragment] when a page ends or fails.
 */
class HybridWebView(context: Context, private val host: HybridFragment) : FrameLayout(context) {

    val webView: FusionWebView? = FusionWebView.create(context)

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var needShowProgressBar = true

    init {
        webView?.webViewClient = object : FusionWebView.FusionWebViewClient(webView!!) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = if (needShowProgressBar) View.VISIBLE else View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                host.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    host.onReceiveError(request.url?.toString(), error?.errorCode ?: 0, error?.description?.toString())
                }
            }
        }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /** Runs scripts (javascript: URLs) in the page. */
    val javascriptBridge = JavascriptBridge()

    inner class JavascriptBridge {
        fun executeScript(script: String) {
            webView?.loadUrl(script)
        }
    }

    fun setNeedShowProgressBar(show: Boolean) {
        needShowProgressBar = show
        if (!show) progressBar.visibility = View.GONE
    }
}
