package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService

/** What the sign-in facade reads from the app: its log and its environment (the app's context). */
class PassportService {
    companion object {
        val logger: BusinessLogger
            get() = BusinessLogger.getInstance()

        val environment: ContextProviderService
            get() = ContextProviderService.getInstance()
    }
}
