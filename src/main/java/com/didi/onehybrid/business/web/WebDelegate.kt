package com.didi.onehybrid.business.web

import android.net.Uri
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.util.log.FusionLog

/** A page's interception decisions: which url loads leave the web for another scheme. */
class WebDelegate {

    fun recordIntercept(webView: IWebView?, intercept: Boolean, url: String) {
        FusionLog.log(TAG, "intercept: $intercept, from ${webView?.url} to $url")
    }

    companion object {
        private const val TAG = "WebDelegate"

        /** A load from a page to a url of another scheme than http(s) (an app scheme) is intercepted. */
        @JvmStatic
        fun shouldIntercept(currentUrl: String?, url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            val scheme = Uri.parse(url).scheme ?: return false
            FusionLog.log(TAG, "shouldIntercept from $currentUrl, scheme $scheme")
            return scheme != "http" && scheme != "https"
        }
    }
}
