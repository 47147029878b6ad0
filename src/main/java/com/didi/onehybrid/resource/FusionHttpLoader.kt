package com.didi.onehybrid.resource

import com.didi.onehybrid.model.FusionHttpRequest
import com.didi.onehybrid.model.FusionHttpResponse

/**
 * Loads a resource over http; null when the load fails or does not answer 200.
 */
class FusionHttpLoader {
    private val caller: HttpRequestCaller = HttpRequestCaller.DEFAULT()

    fun load(request: FusionHttpRequest): FusionHttpResponse? = caller.callHttpRequest(request)
}
