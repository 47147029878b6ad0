/*
 * Registers the safety component. It picks a style from the build environment, supplies location
 * through a params object and installs a listener. The listener opens any URL the component
 * requests through the action launcher and ignores data callbacks.
 */
package com.peltelin.driver.app.third.safetygod

import android.content.Context
import com.didi.safety.god.SafetyGodListener
import com.didi.safety.god.SafetyGodParams
import com.didi.safety.god.manager.SafetyGodManager
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.LocationService
import com.peltelin.driver.app.AppBuildConfig
import org.json.JSONObject

/**
 * 描述：安全组件接入
 */
object SafetyGodInitHelper {
    private val TAG = "SafetyGodInitHelper"

    private val URL = "https://security.example"

    @JvmStatic
    fun init(context: Context) {
        // Environment value 2 gives style 1 and every other value gives style 4. The choice is
        // logged before init.
        val style = if (AppBuildConfig.getEnvironment() == 2) {
            1
        } else {
            4
        }
        BusinessLogger.getInstance().log(TAG, "style is:$style")
        SafetyGodManager.init(context, object : SafetyGodParams {
            // Location is queried on each call rather than captured once, so every read returns
            // the service's current value.
            override fun getLatitude(): Double {
                return LocationService.getInstance().latitude
            }

            override fun getLongitude(): Double {
                return LocationService.getInstance().longitude
            }

            override fun getExtra(): String {
                return ""
            }

        }, URL, style)

        SafetyGodManager.setListener(object : SafetyGodListener {
            override fun openUrl(url: String) {
                ActionLauncher.getInstance().launch(context, url)
            }

            override fun onData(jsonObject: JSONObject) {
                // 无需处理
            }
        })
    }
}
