/*
 * Hooks into the WebView lifecycle to do five things: inject a window.FKMetrics object of launch
 * metrics into pages, block network images while a page loads, collect browser performance timing
 * after load, finish the host activity when the render process dies, and decide per URL whether
 * offline mode applies. onPageStarted resets injectRecord and injects metrics. onProgressChanged
 * re-injects while scheme_dispatch is true, limited by injectJsTime. onPageFinished injects once
 * more and schedules the performance read. shouldOverrideUrlLoading delegates to handleUrl, which
 * caches parsed query parameters in RequestQueryPool and writes the offline flag on the shared
 * FusionSettingSupervisor.
 */
package com.didi.onehybrid.business.function

import android.app.Activity
import android.graphics.Bitmap
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IValueCallback
import com.didi.onehybrid.api.wrapper.IRenderProcessGoneDetail
import com.didi.onehybrid.business.performance.PerformanceManager
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.CacheDirUtils
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.pool.RequestQueryPool
import com.didichuxing.omega.sdk.init.OmegaSDK
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

public class OthersItem(
    private val context: FusionSettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : FunctionItem() {

    private val tag = "OthersItem"

    // Remaining metrics injections while the page is loading via scheme dispatch
    private val injectJsTime = AtomicInteger(5)
    /**
     * Set to false at each page start and flipped to true by compareAndSet in onPageFinished, so
     * repeated finish callbacks for one load run the delayed performance read and metrics
     * injection only once.
     */
    private val injectRecord = AtomicBoolean(false)

    override fun onPageStarted(webView: IWebView?, url: String?, favicon: Bitmap?) {
        // Image blocking is switched back off in onPageFinished, so network images load only after
        // the document finishes.
        if (context.isBlockImageEnabled()) {
            webView?.webSettings?.setBlockNetworkImage(true)
        }
        injectRecord.set(false)
        CacheDirUtils.loadJs(webView, buildMetricsScript(url))
        url?.let { fusionRuntimeInfo.setCurrentUrl(it) }
        super.onPageStarted(webView, url, favicon)
    }

    override fun onProgressChanged(webView: IWebView?, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
        fusionRuntimeInfo.getExtraInfo()["scheme_dispatch"]?.let {
            // Only a real Boolean true qualifies; a string "true" or any other type is ignored,
            // and each qualifying progress callback uses up one injection.
            if (it is Boolean && it == true && injectJsTime.get() > 0) {
                CacheDirUtils.loadJs(
                    webView,
                     buildMetricsScript(fusionRuntimeInfo.completeRecognize().getUrl())
                )
                injectJsTime.decrementAndGet()
            }
        }
    }

    private fun buildMetricsScript(url:String?):String{
        try {
            val jsTick = fusionRuntimeInfo.completeRecognize().getLoadTime()
            // Missing keys fall back to the string "null" or -1, and every value goes through %s,
            // so an absent launch_state ends up as window.FKMetrics.launch_state='-1' in the
            // script.
            val launchBehaviorId = fusionRuntimeInfo.getExtraInfo()["behavior_id"] ?: "null"
            val launchState = fusionRuntimeInfo.getExtraInfo()["launch_state"] ?: -1
            val netState = fusionRuntimeInfo.getExtraInfo()["net_state"] ?: -1
            val brand = fusionRuntimeInfo.getExtraInfo()["brand"] ?: "null"
            val asyncLoad = fusionRuntimeInfo.getExtraInfo()["async_load"] ?: -1
            val loginState = fusionRuntimeInfo.getExtraInfo()["login_state"] ?: -1
            val priorStartWeb = fusionRuntimeInfo.getExtraInfo()["prior_start_web"] ?: -1
            // webviewLoadTime is the only value left unquoted, so the page sees it as a JavaScript
            // number or expression rather than a string.
            val s = String.format(
                "javascript:(function () { \n" +
                        "                             window.FKMetrics={}; \n" +
                        "                              window.FKMetrics.webviewLoadTime = %s;\n" +
                        "                               window.FKMetrics.behavior_id='%s'; \n" +
                        "                               window.FKMetrics.launch_state='%s'; \n" +
                        "                               window.FKMetrics.net_state='%s'; \n" +
                        "                               window.FKMetrics.brand='%s'; \n" +
                        "                               window.FKMetrics.async_load='%s'; \n" +
                        "                               window.FKMetrics.login_state='%s'; \n" +
                        "                               window.FKMetrics.prior_start_web='%s'; \n" +
                        "                              })();",jsTick,launchBehaviorId,launchState
                ,netState,brand,asyncLoad,loginState,priorStartWeb
            )
            return s
        }catch (e:Throwable){
            e.printStackTrace()
            return  ""
        }
    }

    override fun onPageFinished(webView: IWebView?, url: String?) {
        if (context.isBlockImageEnabled()) {
            webView?.webSettings?.setBlockNetworkImage(false)
        }
        if (injectRecord.compareAndSet(false, true)) {
            // The performance read runs 2000 ms after finish, posted on the WebView's view, not
            // immediately inside the callback.
            webView?.view?.postDelayed({
                try {
                    webView?.evaluateJavascript("javascript:FKConfig.sendPerformance(JSON.stringify(window.performance.timing),JSON.stringify(window.performance.getEntriesByName('first-contentful-paint')),window.performance.timeOrigin)", object :
                        IValueCallback<String> {
                        override fun onReceiveValue(value: String?) {
                            // The JavaScript result value is ignored; the callback only signals
                            // FusionEngine to process the PerformanceManager singleton.
                            FusionEngine.handlePerformance(PerformanceManager.getInstance())
                        }
                        override fun getOriginEntity(): Any {
                            return "null"
                        }
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }, 2000)
            CacheDirUtils.loadJs(
                            webView,
                  buildMetricsScript(fusionRuntimeInfo.completeRecognize().getUrl())
                        )
            FusionLog.log(tag, "FKMetrics load.....,onPageFinished")
        }
        super.onPageFinished(webView, url)
    }

    override fun onRenderProcessGone(
        webView: IWebView?,
        detail: IRenderProcessGoneDetail
    ): Boolean {
        try {
            val map = hashMapOf<String, Any>()
            // Only when the WebView reports an Activity host is the crash treated as handled:
            // finishing that activity is posted to the view, and true is returned.
            if (null != webView && webView.getActivity() is Activity) {
                webView.view.post(Runnable {
                    val activity = webView.getActivity()
                    // Equivalent to activity != null && !activity.isFinishing(), so an activity
                    // already finishing is not finished again.
                    if ((activity == null || !activity.isFinishing()) && activity != null) {
                        activity.finish()
                    }
                })
                FusionLog.log("onRenderProcessGone", "true ----" + detail.didCrash())
                // return_value 1 in the tracked event marks the handled path, and 0 below marks
                // the case passed to super.
                map["return_value"] = 1
                OmegaSDK.trackEvent("tech_webview_crash", null, map)
                return true
            }
            FusionLog.log("onRenderProcessGone", "false")
            map["return_value"] = 0
            OmegaSDK.trackEvent("tech_webview_crash", null, map)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return super.onRenderProcessGone(webView, detail)
    }

    override fun shouldOverrideUrlLoading(webView: IWebView?, url: String?): Boolean {
        FusionLog.log(tag, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
        // A non-null result from handleUrl short-circuits the default, while null falls through to
        // super.
        handleUrl(url, webView)?.let {
            return it
        }

        return super.shouldOverrideUrlLoading(webView, url)
    }

    private fun handleUrl(url: String?, webView: IWebView?): Boolean? {
        // Null or invalid URLs return null without touching the offline flag or the query cache.
        if (url != null && CacheDirUtils.isValidUrl(url)) {
            fusionRuntimeInfo.onUrlLoading()
            // The cache is keyed by the full URL string, including its query.
            var map: Map<String, String?> = RequestQueryPool.requestQuery[url] ?: mapOf()
            try {
                // Parse the url's query parameters once and cache them
                if(map.isNullOrEmpty()){
                    val pair = CacheDirUtils.splitUrl(url)
                    val schemeMap = pair.second
                    if(null!= schemeMap&& schemeMap.isNotEmpty()){
                        val query = CacheDirUtils.parseQuery(schemeMap)
                        map = query
                        RequestQueryPool.requestQuery[url] = query
                    }
                }
                FusionEngine.getInstance().getLoadEventListener().onLoadEvent(url,map)

                // A value of "1" forces offline off; any other value or a missing key defers to
                // isOfflineUrl, for example "0" still allows offline for an offline URL.
                val taDoor = map?.get("fusion_close_off_mode")
                if ("1" == taDoor) {
                    context.setOfflineEnabled(false)
                } else {
                    context.setOfflineEnabled(
                        context.isOfflineUrl(
                            url
                        )
                    )
                }
            }catch (e:Throwable){
                e.printStackTrace()
            }
            // When offline is enabled, the URL is loaded explicitly through loadUrl and false is
            // returned; otherwise null lets super decide.
            if (context.isOfflineEnabled()) {
                webView?.loadUrl(url)
                return false
            }
        }
        return null
    }
}
