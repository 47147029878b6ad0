package com.didi.sdk.foundation.hybrid.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.sdk.foundation.hybrid.utils.WebViewUtils
import com.didi.sdk.tools.widgets.R

/**
 * Shows the web page of its argument "webview_url". A subclass with a layout of its own gets the
 * page put into the view of id layout_web_view.
 */
open class HybridFragment : Fragment(), HybridWebContainer {

    private var hybridWebView: HybridWebView? = null

    override fun getWebView(): HybridWebView? = hybridWebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        HybridWebView(inflater.context, this).also { hybridWebView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hybridWebView == null) {
            val holder = view.findViewById<ViewGroup>(R.id.layout_web_view)
            hybridWebView = HybridWebView(view.context, this).also {
                holder?.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        loadWebUrl()
    }

    override fun onDestroyView() {
        WebViewUtils.destroyFusionWebView(hybridWebView?.webView)
        hybridWebView = null
        super.onDestroyView()
    }

    /** loads the argument URL (again). */
    fun loadWebUrl() {
        arguments?.getString(KEY_URL)?.let { hybridWebView?.webView?.loadUrl(it) }
    }

    open fun onPageFinished(url: String?) {}

    open fun onReceiveError(url: String?, errorCode: Int, description: String?) {}

    companion object {
        const val KEY_URL = "webview_url"
    }
}
