package com.didi.onehybrid.business.setting

import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.ActiveCacheInterceptor
import com.didi.onehybrid.offline.OfflineBundleInterceptor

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

    /** Only http(s) resources are cached. */
    open fun canCache(view: IWebView?, url: String?): Boolean =
        url != null && (url.startsWith("http://") || url.startsWith("https://"))

    /** Scripts, styles, images and fonts are cached; pages are not. */
    open fun isMimeCacheable(mime: String): Boolean =
        mime == "application/javascript" || mime == "text/css" ||
            mime.startsWith("image/") || mime.startsWith("font/")
}
