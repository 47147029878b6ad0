/*
 * Turns a push connection state into a foreground notification on the given service, then sends a
 * local online or offline broadcast. The flag from DiPushCenter.isPushEnabled overrides the
 * requested state. When it is set, connecting and offline are redirected to connected. When it is
 * clear, connected is redirected to connecting. All three paths post under the same
 * notificationId, so each call replaces the previous notification, and cancelAll removes it.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Service
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationHelper
import com.didichuxing.foundation.spi.ServiceLoaders

class PushConnStateNotification {

    companion object {
        private const val TAG = "PushNotification -> "

        @JvmStatic
        val notificationId = PushConnStateNotification::class.java.hashCode()

        @JvmStatic
        fun cancelAll() {
            NotificationHelper.cancelNotification(notificationId)
        }
    }

    private val provider: PushNotificationProvider by lazy {
        // Resolved on first use. If no registered PushNotificationProvider is found, get() returns
        // null and DefaultPushNotificationProvider is used.
        ServiceLoaders.load(PushNotificationProvider::class.java).get() ?: DefaultPushNotificationProvider()
    }

    // state: -1 offline, 0 connecting, 1 connected; anything else is treated as connecting
    fun show(state: Int, pushConnService: Service) {
        // Unknown values fall to connecting; for example, state 2 shows the connecting
        // notification.
        when (state) {
            0 -> showConnectingNotification(pushConnService)
            -1 -> showDisconnectedNotification(pushConnService)
            1 -> showConnectedNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }
    }

    private fun showConnectedNotification(service: Service) {
        // With push disabled, a connected request is shown as connecting, and the offline
        // broadcast is sent instead of the online one.
        if (!DiPushCenter.isPushEnabled()) {
            showConnectingNotification(service)
            return
        }

        provider.createForPushConnected()?.let {
            try {
                // When the toggle is off, the old foreground notification is removed before the
                // new one is posted. When the toggle is on, startForeground with the same id
                // simply replaces it.
                if (!allowPushNotificationProcessPerf()) {
                    PushLogger.info(TAG, "showConnectedNotification: stopForeground")
                    service.stopForeground(true)
                }
                PushLogger.info(TAG, "showConnectedNotification: startForeground")
                service.startForeground(notificationId, it)
            } catch (e: Exception) {
                AppInfoHolder.getInstance().logException("PushConnStateNotification", e)
                PushLogger.error(TAG, "Failed to showConnectedNotification." + e.localizedMessage)
            }
        }

        sendPushConnectedBroadcast()
    }

    private fun showDisconnectedNotification(service: Service) {
        if (DiPushCenter.isPushEnabled()) {
            showConnectedNotification(service)
            return
        }

        provider.createForPushDisconnected()?.let {
            try {
                if (!allowPushNotificationProcessPerf()) {
                    PushLogger.info(TAG, "showDisconnectedNotification: stopForeground")
                    service.stopForeground(true)
                }
                PushLogger.info(TAG, "showDisconnectedNotification: startForeground")
                service.startForeground(notificationId, it)
            } catch (e: Exception) {
                AppInfoHolder.getInstance().logException("PushConnStateNotification", e)
                PushLogger.error(TAG, "Failed to showDisconnectedNotification." + e.localizedMessage)
            }
        }

        sendPushDisconnectedBroadcast()
    }

    private fun showConnectingNotification(service: Service) {
        if (DiPushCenter.isPushEnabled()) {
            showConnectedNotification(service)
            return
        }

        provider.createForPushConnecting()?.let {
            try {
                if (!allowPushNotificationProcessPerf()) {
                    PushLogger.info(TAG, "showConnectingNotification: stopForeground")
                    service.stopForeground(true)
                }
                PushLogger.info(TAG, "showConnectingNotification: startForeground")
                service.startForeground(notificationId, it)
            } catch (e: Exception) {
                AppInfoHolder.getInstance().logException("PushConnStateNotification", e)
                PushLogger.error(TAG, "Failed to showConnectingNotification." + e.localizedMessage)
            }
        }

        // Connecting counts as offline for broadcast listeners.
        sendPushDisconnectedBroadcast()
    }

    private fun allowPushNotificationProcessPerf(): Boolean {
        // Reads a named A/B toggle that selects the notification update path used above.
        return AbTestManager.getInstance().getToggle("hhdriver_push_notification_process_perf", false).allow()
    }

    private fun sendPushConnectedBroadcast() {
        // Local broadcasts reach only receivers registered inside this app.
        BroadcastUtil.sendLocalBroadcast("action_link_state_online")
    }

    private fun sendPushDisconnectedBroadcast() {
        BroadcastUtil.sendLocalBroadcast("action_link_state_offline")
    }
}
