/*
 * Handles WebView resource requests for GET only. It builds an interceptor list from the
 * configured interceptors, then an optional custom one, then the disk-cache and HTTP-loader
 * interceptors when the URL and mime type are cacheable. A RealResourceChain runs that list from
 * index 0, and the result's source is recorded. Any other outcome, including a thrown error, falls
 * back to the default super behaviour.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.FunctionItem
import com.didi.onehybrid.business.function.cache.resource.CacheWebRequestAdapter
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.MimeTypeUtil
import com.didi.onehybrid.util.log.FusionLog

/**
 * @desc 资源拦截器
 */
class ResourceInterceptItem(
    private val settingSupervisor: FusionSettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo
): FunctionItem() {

    private val TAG = "ResourceInterceptItem"

    override fun shouldInterceptRequest(
        view: IWebView?,
        request: IWebResourceRequest?
    ): IWebResourceResponse? {
        val requestUrl = request?.url?.toString()
        val method = request?.method ?: ""
        FusionLog.log(TAG, "shouldInterceptRequest enter ... , method is $method" +
                " ,url is $requestUrl")
        // The mime type is derived from the URL extension and stays empty when the URL is null or
        // unknown. An empty value is then judged by isMimeCacheable.
        var mimeType: String = ""
        if (requestUrl != null) {
            mimeType = MimeTypeUtil.getMimeType(requestUrl) ?: ""
        }
        try {
            //只拦截get请求
            if (!method.equals("GET", ignoreCase = true)) {
                FusionLog.log(TAG, "can not intercept request ,because this request is not GET ... ")
                return super.shouldInterceptRequest(view, request)
            }
            //设置各种拦截器
            val interceptors = settingSupervisor.getInterceptors().toMutableList()
            if (settingSupervisor.isCustomInterceptorEnabled()) {
                settingSupervisor.getCustomInterceptor()?.let {
                    interceptors.add(it)
                }
            }
            // Both checks must pass. The disk cache is added before the HTTP loader in list order.
            if (settingSupervisor.canCache(view, requestUrl) && isCanCacheables(mimeType)) {
                interceptors.add(DiskCacheInterceptor())
                interceptors.add(HttpResourceLoaderInterceptor())
            }

            request?.let {
                val resWrapper = CacheWebRequestAdapter(request)
                val chain =
                    RealResourceChain(
                        interceptors,
                        0,
                        resWrapper
                    )
                val webResponse = chain.proceed(resWrapper)
                // Source 4 is recorded when the chain yields null; otherwise the resource's own
                // source is used.
                fusionRuntimeInfo.addResourceHit(requestUrl, webResponse?.source ?: 4)
                return webResponse?.let {
                    // The cast relies on the chain's result also being an IWebResourceResponse. A
                    // failing cast throws and is caught below.
                    it as IWebResourceResponse
                } ?: super.shouldInterceptRequest(view, request)
            }
        }catch (ex: Throwable) {
            FusionLog.log(
                TAG,
                "intercept request error:**************************${ex.message} "
            )
            ex.printStackTrace()
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Cacheability is decided entirely by the supervisor for the given mime string.
     */
    private fun isCanCacheables(mime: String): Boolean {
        FusionLog.log(TAG, "request url mimeType is $mime")
        return settingSupervisor.isMimeCacheable(mime)
    }
}
