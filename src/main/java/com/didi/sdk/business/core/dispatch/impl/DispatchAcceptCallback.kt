/*
 * Forwards dispatch repository failure and success payloads unchanged to a business-service
 * callback; when that callback is null, both calls do nothing.
 */
package com.didi.sdk.business.core.dispatch.impl

import com.didi.sdk.business.core.dispatch.DispatchRepository
import com.didi.sdk.business.core.home.api.DispatchBusinessServiceProvider

class DispatchAcceptCallback(private val callback: DispatchBusinessServiceProvider.Callback?) : DispatchRepository.Callback {

    override fun onFail(response: Any?) {
        callback?.onFail(response)
    }

    override fun onSuccess(data: Any?) {
        callback?.onSuccess(data)
    }
}
