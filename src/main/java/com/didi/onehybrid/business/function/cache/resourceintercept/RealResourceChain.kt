/*
 * Runs a list of WebResourceInterceptor in order. Each chain object holds the whole list and a
 * position, and proceed calls the interceptor at that position with a chain for the next position,
 * so an interceptor delegates by calling proceed on the chain it receives. Running past the end of
 * the list yields null.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheRequest
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.log.FusionLog
import java.io.IOException

class RealResourceChain(
    private val interceptors: List<WebResourceInterceptor>,
    private val index: Int,
    private val request: ICacheRequest
) :
    WebResourceInterceptor.Chain {
    private val TAG = "RealResourceChain"

    override fun request(): ICacheRequest {
        return request
    }

    @Throws(IOException::class)
    override fun proceed(request: ICacheRequest): ICacheWebResource? {
        // Past the last interceptor no resource is produced, so null goes back up through each
        // interceptor.
        if (index >= interceptors.size) {
            return null
        }
        // Call the next interceptor in the chain.
        val next = RealResourceChain(interceptors, index + 1, request)
        val interceptor: WebResourceInterceptor = interceptors[index]
        FusionLog.log(
            TAG,
            "Chain--- " + interceptor.javaClass.name + " proceed start ..."
        )
        val response: ICacheWebResource? = interceptor.intercept(next)
        FusionLog.log(
            TAG,
            "Chain--- " + interceptor.javaClass.name + " proceed end ,response is null " + (response == null) + " ..."
        )
        return response
    }
}
