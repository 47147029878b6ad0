/*
 * Builds the foreground notifications for the three push connection states. It prefers titles from
 * the host's notification config provider and otherwise falls back to bundled string resources.
 * The provider is looked up again on every create call, so a changed config takes effect on the
 * next notification. The class is open so subclasses can replace individual states.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didi.sdk.business.api.push.PushConfig
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationHelper
import com.didi.sdk.tools.utils.TextUtil

open class DefaultPushNotificationProvider : PushNotificationProvider {

    override fun createForPushConnecting(): Notification? {
        // The let uses a plain call, not a safe call, so it also runs when the chain yields null
        // and TextUtil.isEmpty decides. When that check reports empty, the early return produces
        // the resource-based notification instead.
        val text = notificationConfigProvider()?.getPushConnectingTitle().let {
            if (!TextUtil.isEmpty(it)) it!! else return NotificationHelper.createNotification(
                    R.string.push_notification_connecting_content, false)
        }
        return NotificationHelper.createNotification(text, false)
    }

    override fun createForPushConnected(): Notification? {
        val text = notificationConfigProvider()?.getPushConnectedTitle().let {
            if (!TextUtil.isEmpty(it)) it!! else return NotificationHelper.createNotification(
                    R.string.push_notification_connected_content, false)
        }
        return NotificationHelper.createNotification(text, false)
    }

    override fun createForPushDisconnected(): Notification? {
        val text = notificationConfigProvider()?.getPushDisconnectedTitle().let {
            if (!TextUtil.isEmpty(it)) it!! else return NotificationHelper.createNotification(
                    R.string.push_notification_offline_content, false)
        }
        return NotificationHelper.createNotification(text, false)
    }

    /**
     * Any missing link in the chain, such as no config or no callback, gives null here rather than
     * throwing.
     */
    private fun notificationConfigProvider(): PushConfig.NotificationConfigProvider? {
        return BusinessApiManager.getInstance().config?.callback?.getNotificationConfigProvider()
    }
}
