package com.didi.onehybrid.business.setting

import android.content.Context
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.ActiveCacheInterceptor
import com.didi.onehybrid.offline.OfflineBundleInterceptor
import com.didichuxing.pkg.download.OfflinePkgMgr

/**
 * The web container's resource settings: which interceptors run first, and what may be cached.
 * @param customInterceptor an interceptor the app adds after the built-in ones
 */
open class FusionSettingSupervisor(private val customInterceptor: WebResourceInterceptor? = null) {

    /** The stages every GET runs through first: the active memory cache, then offline bundles. */
    open fun getInterceptors(): List<WebResourceInterceptor> =
        listOf(ActiveCacheInterceptor(), OfflineBundleInterceptor())

    open fun isCustomInterceptorEnabled(): Boolean = customInterceptor != null

    open fun getCustomInterceptor(): WebResourceInterceptor? = customInterceptor

    /** True turns off the interception records of url loads. */
    open val isCloseIntercept: Boolean = false

    /** Whether pages of this host may call the native bridge; every host may, unless a subclass limits them. */
    open fun isBridgeWhiteUrl(context: Context, host: String?): Boolean = true

    /** True keeps network images back until the page has loaded. */
    open fun isBlockImageEnabled(): Boolean = false

    @Volatile
    private var offlineEnabled = false

    fun setOfflineEnabled(enabled: Boolean) {
        offlineEnabled = enabled
    }

    fun isOfflineEnabled(): Boolean = offlineEnabled

    /** True when an offline package holds the page of this url (its query left out). */
    open fun isOfflineUrl(url: String): Boolean =
        OfflinePkgMgr.getInstance().getPkgOffline(url.substringBefore('?'))?.use { true } ?: false

    /** Only http(s) resources are cached. */
    open fun canCache(view: IWebView?, url: String?): Boolean =
        url != null && (url.startsWith("http://") || url.startsWith("https://"))

    /** Scripts, styles, images and fonts are cached; pages are not. */
    open fun isMimeCacheable(mime: String): Boolean =
        mime == "application/javascript" || mime == "text/css" ||
            mime.startsWith("image/") || mime.startsWith("font/")
}
