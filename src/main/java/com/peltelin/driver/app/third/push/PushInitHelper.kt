/*
 * Configures the push channel in BusinessApiManager and keeps it in step with the driver's online
 * state. init sets a config whose callback supplies notification titles and no extra upload
 * parameters, then calls init and start, and last registers this object as an online-state
 * listener. Each start-off or end-off event calls refreshState. The connected-notification title
 * is chosen at call time from whether the driver is online.
 */
package com.peltelin.driver.app.third.push

import android.app.Application
import android.os.Bundle
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.push.PushConfig
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.foundation.tools.getAsString
import com.peltelin.driver.R
import kotlin.jvm.JvmStatic

object PushInitHelper : OnlineStateBusinessServiceProvider.OnlineStateListener {

    @JvmStatic
    fun init(app: Application) {
        BusinessApiManager.getInstance().setConfig(
            PushConfig.Builder()
                .app(app)
                .pushHost(RequestEnvService.getInstance().pushHost)
                .callback(object : PushConfig.Callback {
                    override fun getNotificationConfigProvider(): PushConfig.NotificationConfigProvider {
                        // A new provider is made on each request; it holds no state, so every
                        // instance gives the same titles.
                        return NotificationConfigProviderImpl()
                    }

                    override fun getExtraPushUploadParams(): Map<String, Any?>? {
                        return null
                    }
                }).build()
        )
        // The push center connects once the driver is signed in (at once, or at the login).
        BusinessApiManager.getInstance().init()
        BusinessApiManager.getInstance().start()
        // Registered after the config is set, so a state change never triggers refreshState before
        // BusinessApiManager has a config.
        OnlineStateBusinessService.getInstance().addListener(this)
    }

    private class NotificationConfigProviderImpl : PushConfig.NotificationConfigProvider {
        override fun getPushConnectingTitle(): String {
            return ""
        }

        override fun getPushConnectedTitle(): String {
            // Checked on each call, so after a start-off or end-off the title matches the current
            // state rather than the state at init.
            return if (OnlineStateBusinessService.getInstance().isOnline) {
                R.string.hh_main_push_notification_online_content.getAsString()
            } else {
                R.string.hh_main_push_notification_end_off_content.getAsString()
            }
        }

        override fun getPushDisconnectedTitle(): String {
            return ""
        }
    }

    /**
     * triggeredBySetOnline and extras are not read, so start-off and end-off lead to the same
     * refresh.
     */
    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        BusinessApiManager.getInstance().refreshState()
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        BusinessApiManager.getInstance().refreshState()
    }

}
