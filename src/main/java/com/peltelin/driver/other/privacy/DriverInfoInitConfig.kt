/*
 * Supplies the driver-info service config: it returns the law list given at construction and asks
 * the shared PrivacyProtocolService whether privacy is signed.
 */
package com.peltelin.driver.other.privacy

import com.didi.sdk.business.api.DriverInfoServiceInitConfig
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.PrivacyProtocolService

class DriverInfoInitConfig(
        private val lawList: List<DriverInfoServiceProvider.Law>
) : DriverInfoServiceInitConfig {

    override fun getLawList(): List<DriverInfoServiceProvider.Law> {
        return lawList
    }

    override fun isPrivacyProtocolSigned(): Boolean {
        // The service instance is fetched on each call rather than kept in a field.
        val service = PrivacyProtocolService.getInstance()
        return service.isPrivacyProtocolSigned()
    }
}
