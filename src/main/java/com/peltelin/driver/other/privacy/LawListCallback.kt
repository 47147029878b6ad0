package com.peltelin.driver.other.privacy

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider

/**
 * Sets the driver info service up with the server's legal texts followed by the app's own
 * (lawList); a failed request keeps the app's own.
 */
class LawListCallback(
        private val lawList: List<DriverInfoServiceProvider.Law>
) : DriverInfoServiceProvider.LawListCallback {

    override fun onLawList(laws: List<DriverInfoServiceProvider.Law>?) {
        DriverInfoService.getInstance().init(DriverInfoInitConfig((laws ?: emptyList()) + lawList))
    }
}
