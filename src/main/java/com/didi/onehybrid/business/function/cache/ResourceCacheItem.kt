/*
 * Serves WebView resource requests from cache. Only GET requests that the settings supervisor
 * approves are looked up, first through interceptRequest and then through each interceptor the
 * supervisor registers. Each looked-up URL is recorded in the runtime info, either with the hit's
 * source or with code 4 when nothing was found. Any throwable raised along the way is printed, and
 * the request falls back to the default FunctionItem handling.
 */
package com.didi.onehybrid.business.function.cache

import android.content.Context
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.FunctionItem
import com.didi.onehybrid.business.function.cache.resource.CacheWebRequestAdapter
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.business.function.cache.resourceintercept.RealResourceChain
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.log.FusionLog

class ResourceCacheItem(private val context: FusionSettingSupervisor, private val fusionRuntimeInfo: FusionRuntimeInfo) : FunctionItem() {
    private val TAG = "ResourceCacheItem"

    override fun shouldInterceptRequest(view: IWebView?, request: IWebResourceRequest?): IWebResourceResponse? {
        FusionLog.log(TAG, "shouldInterceptRequest enter ... ,url is ${request?.url?.toString()}")
        try {
            var response: IWebResourceResponse? = null
            val url = request?.url?.toString()
            val method:String? = request?.method?.uppercase()
            // Non-GET methods and URLs the supervisor rejects skip the lookup entirely;
            // uppercasing first lets a method such as "get" pass as well.
            if ("GET" == method && context.canCache(view, url)) {
                val headers = request?.requestHeaders
                if (url != null) {
                    response = interceptRequest(url, headers, view?.activity)
                    if (response == null) {
                        if (context.getInterceptors().isNotEmpty()) {
                            // 依次询问所有拦截器，保留最后一个非空结果
                            for (interceptor in context.getInterceptors()) {
                                // Each interceptor gets its own chain built from the request,
                                // starting at index 0; a result that is not an
                                // IWebResourceResponse becomes null through the safe cast and is
                                // ignored.
                                val interceptResponse = interceptor.intercept(RealResourceChain(emptyList(), 0, CacheWebRequestAdapter(request!!))) as? IWebResourceResponse
                                if (interceptResponse != null) {
                                    response = interceptResponse
                                }
                            }
                        }
                    }
                    if (response != null) {
                        // The cast requires the response to also be an ICacheWebResource; if it is
                        // not, the ClassCastException is caught below and the request falls back
                        // to the default handling.
                        fusionRuntimeInfo.addResourceHit(url, (response as ICacheWebResource).source)
                    } else {
                        fusionRuntimeInfo.addResourceHit(url, 4)
                    }
                    //拦截到数据
                    if (response != null) {
                        return response
                    }
                }
            }
            if (url != null) {
                fusionRuntimeInfo.addResourceHit(url, 4)
            }
            //没拦截到数据也没请求到数据
        } catch (e: Throwable) {
            e.printStackTrace();
        }
        // Reached on a miss, on a skipped request or after an exception.
        return super.shouldInterceptRequest(view, request)
    }

    private fun interceptRequest(url: String?, headers: Map<String, String>?, context: Context?): IWebResourceResponse? {
        if (url == null) {
            return null
        }
        return null
    }

    companion object {
        private var EXCEPTION_COUNT = 0
    }
}
