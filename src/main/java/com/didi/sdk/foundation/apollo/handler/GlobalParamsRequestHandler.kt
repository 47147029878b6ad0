package com.didi.sdk.foundation.apollo.handler

import com.didichuxing.apollo.sdk.net.RequestHandler
import com.didichuxing.apollo.sdk.net.RequestParams

// Adds the current global parameters to every request's parameters.
class GlobalParamsRequestHandler(private val globalParamsGetter: () -> Map<String, Any?>) : RequestHandler() {

    /**
     * The getter runs on each request, so changed global values are picked up; putAll overwrites
     * any request parameter with the same key.
     */
    override fun handleRequestParams(requestParams: RequestParams) = requestParams.params.putAll(globalParamsGetter())

}
