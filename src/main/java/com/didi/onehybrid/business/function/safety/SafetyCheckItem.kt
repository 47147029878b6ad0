/*
 * Checks WebView navigations and page loads for a hybrid container. Both shouldOverrideUrlLoading
 * overloads run the same steps. Unless intercepting is switched off, they decide whether a
 * navigation would be intercepted and report that to the WebDelegate. They then return false when
 * the current page has no URL or its host is not on the bridge allow list, and otherwise defer to
 * the base class. onPageStarted and onPageFinished toggle the isPageLoading flag that the redirect
 * check reads, and each page start scans the URL query on a background thread for configured
 * sensitive keys or values, sending hits to OmegaSDK.
 */
package com.didi.onehybrid.business.function.safety

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.business.function.FunctionItem
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.business.web.WebDelegate
import com.didi.onehybrid.util.StringUtils
import com.didi.onehybrid.util.UrlUtils
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.toggle.ToggleUtils
import com.didichuxing.omega.sdk.init.OmegaSDK
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * The supervisor supplies the intercept switch and the bridge host allow list that both override
 * methods consult.
 */
class SafetyCheckItem(private val settingSupervisor: FusionSettingSupervisor) : FunctionItem() {

    /**
     * True from construction and from each onPageStarted until onPageFinished; the redirect branch
     * applies only while it is true.
     */
    private var isPageLoading: Boolean = true

    override fun shouldOverrideUrlLoading(webView: IWebView?, request: IWebResourceRequest): Boolean {
        FusionLog.log(TAG, "shouldOverrideUrlLoading(request) enter ... ")
        var url = request.url?.toString()
        try {
            FusionLog.log(TAG, "had close intercept remind: ${settingSupervisor.isCloseIntercept}")
            // When intercept is closed, the decision and recording step is skipped, but the bridge
            // host check below still runs.
            if (!settingSupervisor.isCloseIntercept) {
                // Null when the web view holds no WebDelegate under this key; recording is then
                // skipped.
                val webDelegate = webView?.getObject("webDelegate") as? WebDelegate
                // 对重定向Scheme仍然做拦截，redirect url must in white list
                val shouldOverride = if (webView is WebView &&
                    isRedirect2(webView) &&
                    isPageLoading &&
                    isFromWhiteUrl(webView)
                ) {
                    // A redirect with no tapped element, during loading, from a listed page, to
                    // any non-empty URL gives true; a null or empty URL gives false.
                    val intercept = !StringUtils.isEmpty(url)
                    FusionLog.log("isRedirect, intercept: $intercept")
                    intercept
                } else {
                    WebDelegate.shouldIntercept(webView?.url, url)
                }
                // The recorded flag is true only when the target passes UrlUtils.isWhiteUrl and
                // the branch above chose to intercept; it is recorded, not returned.
                if (!url.isNullOrEmpty()) {
                    webDelegate?.recordIntercept(webView, UrlUtils.isWhiteUrl(url)
                        && shouldOverride, url)
                }
            }

            // 当前页面host需在bridge白名单内
            var originUrl = webView?.url
            // Falls back to originalUrl when url is null or empty; if both are, the method returns
            // false without calling the base class.
            if (originUrl.isNullOrEmpty()) {
                originUrl = webView?.originalUrl
            }
            if (originUrl.isNullOrEmpty()) {
                FusionLog.log(TAG, "shouldOverrideUrlLoading originUrl is null... ")
                return false
            }

            val uri = Uri.parse(originUrl)
            val originHost = uri.host
            // A null web view or an origin without a host skips the allow-list check and falls
            // through to the base class.
            if (webView != null && originHost.isNullOrEmpty().not()) {
                if (!settingSupervisor.isBridgeWhiteUrl(webView.view.context, originHost)) {
                    FusionLog.log(TAG, "shouldOverrideUrlLoading host $originHost is not in bridge WhiteUrl... ")
                    return false
                }
            }
        } catch (e: Throwable) {
            // Any failure above is logged and swallowed, so the call ends in the base class
            // decision unless an earlier return was taken.
            FusionLog.log(TAG, "error ${e.message}")
            e.printStackTrace()
        }
        return super.shouldOverrideUrlLoading(webView, request)
    }

    /**
     * Same steps as the request overload, taking the target as a plain string.
     */
    override fun shouldOverrideUrlLoading(webView: IWebView?, url: String?): Boolean {
        FusionLog.log(TAG, "shouldOverrideUrlLoading(url) enter ... ")
        try {
            FusionLog.log(TAG, "had close intercept remind: ${settingSupervisor.isCloseIntercept}")
            if (!settingSupervisor.isCloseIntercept) {
                val webDelegate = webView?.getObject("webDelegate") as? WebDelegate
                // 对重定向Scheme仍然做拦截
                val shouldOverride = if (webView is WebView &&
                    isRedirect2(webView) &&
                    isPageLoading &&
                    isFromWhiteUrl(webView)
                ) {
                    val intercept = !StringUtils.isEmpty(url)
                    FusionLog.log("isRedirect, intercept: $intercept")
                    intercept
                } else {
                    WebDelegate.shouldIntercept(webView?.url, url)
                }
                if (!url.isNullOrEmpty()) {
                    webDelegate?.recordIntercept(webView, UrlUtils.isWhiteUrl(url) && shouldOverride, url)
                }
            }

            // 当前页面host需在bridge白名单内
            var originUrl = webView?.url
            if (originUrl.isNullOrEmpty()) {
                originUrl = webView?.originalUrl
            }
            if (originUrl.isNullOrEmpty()) {
                FusionLog.log(TAG, "shouldOverrideUrlLoading originUrl is null... ")
                return false
            }

            val uri = Uri.parse(originUrl)
            val originHost = uri.host
            if (webView != null && originHost.isNullOrEmpty().not()) {
                if (!settingSupervisor.isBridgeWhiteUrl(webView.view.context, originHost)) {
                    FusionLog.log(TAG, "shouldOverrideUrlLoading host $originHost is not in bridge WhiteUrl... ")
                    return false
                }
            }
        } catch (e: Throwable) {
            FusionLog.log(TAG, "error ${e.message}")
            e.printStackTrace()
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }

    override fun onPageStarted(webView: IWebView?, url: String?, favicon: Bitmap?) {
        FusionLog.log(TAG, "onPageStarted enter ... ")
        // Set before the scan so that navigations from here on take the redirect branch as part of
        // loading.
        isPageLoading = true
        try {
            checkSensitiveParam(url)
        } catch (e: Throwable) {
            FusionLog.log(TAG, "checkSensitiveParam error :****************${e.message}")
            e.printStackTrace()
        }
        super.onPageStarted(webView, url, favicon)
    }

    override fun onPageFinished(webView: IWebView?, url: String?) {
        super.onPageFinished(webView, url)
        // Cleared after the base class runs, so later navigations skip the redirect branch until
        // the next page start.
        isPageLoading = false
    }


    /**
     * The task captures the URL, but reads paramKey and paramValue from the shared companion
     * fields when it runs.
     */
    private fun checkSensitiveParam(url: String?) {
        if (url.isNullOrEmpty()) return
        // The config is read once and kept for all instances. Splitting an empty setting yields
        // one empty entry, so the arrays stay non-empty; those empty entries are skipped when
        // matching keys and values.
        if (!(paramKey.isNotEmpty() && paramValue.isNotEmpty())) {
            // Keys and values come from one experiment, each split on ';', so "token;uid" gives
            // two entries.
            val key = ToggleUtils.getApolloExperimentStringValue("fusion_url_sensitive_param", "param_key", "")
            paramKey = key.split(";".toRegex()).toTypedArray()
            val value = ToggleUtils.getApolloExperimentStringValue("fusion_url_sensitive_param", "param_value", "")
            paramValue = value.split(";".toRegex()).toTypedArray()
        }
        FusionLog.log("get monitor param key :" + paramKey.size + " value :" + paramValue.size)
        //异步解析url
        Executors.newSingleThreadExecutor().execute(object : Runnable {
            override fun run() {
                try {
                    // Each buffer starts with '&' and each piece is followed by '&', so every
                    // entry is fenced by '&' on both sides. Example: "?token=abc&x=1" gives keys
                    // "&token&x&" and values "&abc&1&".
                    val params_key = StringBuilder("&")
                    val params_value = StringBuilder("&")
                    val beginIndex = url.indexOf("?")
                    // With no '?', or nothing after it, both buffers stay "&" and nothing can
                    // match.
                    if (beginIndex >= 0 && url.length > beginIndex + 1) {
                        val params = url.substring(beginIndex + 1).split("&".toRegex()).toTypedArray()
                        for (param in params) {
                            // Only the first two pieces are used: "a=b=c" gives key "a" and value
                            // "b". A parameter without '=' adds a key but no value.
                            val repas = param.split("=".toRegex()).toTypedArray()
                            params_key.append(repas[0]).append("&")
                            if (repas.size > 1) {
                                params_value.append(repas[1]).append("&")
                            }
                        }
                    }
                    val key = params_key.toString()
                    val value = params_value.toString()
                    if (paramKey.isNotEmpty()) {
                        for (s in paramKey) {
                            // This is a substring test, so a configured "tok" also hits "&token&",
                            // because "&tok" occurs in it.
                            if (!TextUtils.isEmpty(key) && s.isNotEmpty() && (key.contains("&$s") || key.contains("$s&"))) {
                                FusionLog.log("Sensitive Param hit: key=$s ,")
                                reportSensitiveParam(url)
                                // A key hit reports once and ends the task, so the values are not
                                // checked.
                                return
                            }
                        }
                    }
                    if (paramValue.isNotEmpty()) {
                        for (s in paramValue) {
                            // Each value is compiled as a regular expression between '&' marks, so
                            // regex characters in the config keep their regex meaning. A value hit
                            // does not stop the loop, so several hits report several times.
                            val regex = "&$s&"
                            val p = Pattern.compile(regex)
                            if (s.isNotEmpty() && p.matcher(value).find()) {
                                FusionLog.log("Sensitive Param hit: Value=$s ,")
                                reportSensitiveParam(url)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    FusionLog.log("checkSensitiveParam error ${e.message}")
                }
            }
        })
    }

    /**
     * 是否是页面内重定向
     */
    private fun isRedirect2(view: WebView): Boolean {
        // A null result or UNKNOWN_TYPE means no tapped element was found, and that is treated as
        // a redirect.
        val result = view.hitTestResult
        if (null == result) {
            FusionLog.log("isRedirect2, hitTestResult is null, isRedirect: true")
            return true
        }
        return if (result.type == WebView.HitTestResult.UNKNOWN_TYPE) {
            FusionLog.log("isRedirect2, hitTestResult unknown_type, isRedirect: true")
            true
        } else {
            FusionLog.log("isRedirect2, isRedirect: false")
            false
        }
    }

    /**
     *  是否是从白名单页面跳转而来，或者是手动输入的URL
     */
    private fun isFromWhiteUrl(webView: IWebView): Boolean {
        // Stays false when the history is null or no entry matches originalUrl. If reading the
        // history throws, it keeps whatever was already set.
        var backForwardIsFromWhiteUrl = false

        try {
            val originUrl = webView.originalUrl
            val webBackForwardList = webView.backForwardList

            // An empty history counts as coming from a listed page.
            if (webBackForwardList != null && webBackForwardList.size == 0) {
                FusionLog.log("isFromWhiteUrl, webBackForwardList size is 0")
                backForwardIsFromWhiteUrl = true
            }

            if (webBackForwardList != null) {
                // Every entry equal to originalUrl is checked, and the last match decides the
                // result.
                for (i in 0 until webBackForwardList.size) {
                    val webBackForwardIndex = webBackForwardList.getItemAtIndex(i)
                    if (webBackForwardIndex?.url == originUrl) {
                        FusionLog.log("isFromWhiteUrl, index: $i")
                        // Index 0 has no previous entry, so the result is true only when the page
                        // is still on its original URL.
                        if (i == 0) {
                            if (webView.originalUrl == webView.url) {
                                backForwardIsFromWhiteUrl = true
                            }
                        } else {
                            // For later entries, the result is true only when the preceding entry
                            // has no URL.
                            val previousUrl = webBackForwardList.getItemAtIndex(i - 1)?.url
                            backForwardIsFromWhiteUrl = StringUtils.isEmpty(previousUrl)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        FusionLog.log("isFromWhiteUrl, $backForwardIsFromWhiteUrl")
        return backForwardIsFromWhiteUrl
    }


    private fun reportSensitiveParam(rawUrl: String) {
        // The URL is decoded before splitting, so the reported query is in decoded form.
        val url = UrlUtils.decodeUrl(rawUrl)
        val index = url.indexOf("?")
        // Splits at the first '?'; a URL without one is not reported.
        if (index != -1) {
            val params: MutableMap<String, Any> = HashMap()
            val url_path = url.substring(0, index)
            params["path"] = url_path
            val encodeParam = url.substring(index + 1)
            params["param"] = encodeParam
            // The event carries the path, the whole query and a fixed source value of 1.
            params["from"] = 1
            OmegaSDK.trackEvent("tech_sensitive_param_monitor", params)
            // 只记录路径，参数可能包含敏感信息
            FusionLog.log("trace event $url_path")
        }
    }

    companion object {
        private const val TAG: String = "SafetyCheckItem"
        /**
         * Shared by all instances; checkSensitiveParam writes them on the calling thread and its
         * background tasks read them.
         */
        private var paramKey: Array<String> = emptyArray()
        private var paramValue: Array<String> = emptyArray()
    }
}
