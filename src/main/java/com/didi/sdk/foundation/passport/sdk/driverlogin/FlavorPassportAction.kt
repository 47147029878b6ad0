/*
 * Passes the given law entries straight to the login config API's updateLaws, with no filtering
 * here.
 */
package com.didi.sdk.foundation.passport.sdk.driverlogin

import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.LoginApiFacade

class FlavorPassportAction {
    companion object {
        @JvmStatic
        fun refreshLawUrls(laws: List<ILoginConfigApi.Law>) {
            LoginApiFacade.getConfigApi().updateLaws(laws)
        }
    }
}
