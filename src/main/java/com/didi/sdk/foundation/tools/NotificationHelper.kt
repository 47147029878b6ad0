package com.didi.sdk.foundation.tools

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import java.util.concurrent.atomic.AtomicInteger

/** Builds the app's plain notifications (app name as title, the given text) and cancels them. */
object NotificationHelper {

    private const val CHANNEL_ID = "kf_driver_default"

    private val requestCode = AtomicInteger()

    private fun context(): Context = ContextProviderService.getInstance().context

    private fun manager(): NotificationManager =
        context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @JvmStatic
    fun createNotification(@StringRes textRes: Int, autoCancel: Boolean): Notification =
        createNotification(context().getString(textRes), autoCancel)

    /** With an intent, tapping the notification starts that activity. */
    @JvmStatic
    @JvmOverloads
    fun createNotification(text: String, autoCancel: Boolean, intent: Intent? = null): Notification {
        val context = context()
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager().createNotificationChannel(
                NotificationChannel(CHANNEL_ID, AppInfoService.getInstance().appName, NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        return builder.setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(AppInfoService.getInstance().appName)
            .setContentText(text)
            .setAutoCancel(autoCancel)
            .apply {
                if (intent != null) {
                    setContentIntent(PendingIntent.getActivity(context, requestCode.incrementAndGet(), intent, PendingIntent.FLAG_IMMUTABLE))
                }
            }
            .build()
    }

    @JvmStatic
    fun showNotification(id: Int, notification: Notification) = manager().notify(id, notification)

    @JvmStatic
    fun cancelNotification(id: Int) = manager().cancel(id)
}
