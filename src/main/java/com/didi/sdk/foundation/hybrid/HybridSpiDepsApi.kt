package com.didi.sdk.foundation.hybrid

import android.content.Context
import com.didi.sdk.business.api.ContextProviderService
import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * What the web pages' helpers take from the app: its context and its event tracking.
 */
class HybridSpiDepsApi {
    companion object {
        @JvmStatic
        fun getContext(): Context = ContextProviderService.getInstance().context

        @JvmStatic
        fun trackEvent(eventId: String, params: Map<String, Any?>) = OmegaSDK.trackEvent(eventId, params)
    }
}
