package com.didi.sdk.foundation.hybrid

import android.app.Activity
import android.os.Build
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DeviceInfoService
import com.didi.sdk.business.api.UserSession

/**
 * What the web and dynamic pages are told about the signed-in driver and about the app and device
 * showing them.
 */
object HybridManager {

    @JvmStatic
    fun getUserInfo(): Map<String, Any?> {
        val session = UserSession.getInstance()
        return mapOf(
            "uid" to session.uid,
            "token" to session.token,
            "phone" to session.phone,
            "city_id" to session.cityId
        )
    }

    /** The app, system and screen of the page's activity; extra, when given, goes along as "extra". */
    @JvmStatic
    fun getSystemInfo(activity: Activity, extra: Any?): Map<String, Any?> {
        val metrics = activity.resources.displayMetrics
        val info = mutableMapOf<String, Any?>(
            "app_version" to AppInfoService.getInstance().appVersion,
            "package_name" to AppInfoService.getInstance().packageName,
            "os" to "android",
            "os_version" to Build.VERSION.RELEASE,
            "model" to DeviceInfoService.getInstance().model,
            "language" to DeviceInfoService.getInstance().lang,
            "screen_width" to metrics.widthPixels,
            "screen_height" to metrics.heightPixels,
            "density" to metrics.density
        )
        if (extra != null) {
            info["extra"] = extra
        }
        return info
    }
}
