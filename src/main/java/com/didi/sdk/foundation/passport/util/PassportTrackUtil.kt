/*
 * Sends tracking events through the shared AppInfoHolder instance: a bare event when logout
 * succeeds, and a kickoff report with details.
 */
package com.didi.sdk.foundation.passport.util

import com.didi.sdk.business.api.AppInfoHolder

/**
 * 登录模块埋点工具类
 */
class PassportTrackUtil {

    companion object {
        @JvmStatic
        fun trackLogoutSucceedEvent() {
            AppInfoHolder.getInstance().trackEvent("hh_driver_login_en")
        }

        @JvmStatic
        fun trackLogoutEvent(scene: Int, params: String? = null) {
            // Both the scene code and params go into the map, with params defaulting to null.
            AppInfoHolder.getInstance().trackEventWithParams("tech_kickoff_report", mapOf("scene" to scene, "params" to params))
        }
    }

}
