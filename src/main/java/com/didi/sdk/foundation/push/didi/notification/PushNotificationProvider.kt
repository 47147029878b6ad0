package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didichuxing.foundation.spi.annotation.ServiceInterface

/** Makes the push service's foreground notification for each connection state; null shows none. */
@ServiceInterface
interface PushNotificationProvider {

    fun createForPushConnecting(): Notification?

    fun createForPushConnected(): Notification?

    fun createForPushDisconnected(): Notification?
}
