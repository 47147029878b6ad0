package com.didi.sdk.foundation.push.didi.connection

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.push.PushClient
import com.didi.sdk.tpush.contrl.TPushManager

/** The foreground service that holds the push long connection and its state notification. */
class PushConnService : Service() {

    private val notification = PushConnStateNotification()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val state = intent?.getIntExtra(EXTRA_STATE, STATE_CONNECTING) ?: STATE_CONNECTING
        notification.show(state, this)
        if (intent?.getBooleanExtra(EXTRA_CONNECT, false) == true) {
            PushClient.getClient().option.token = DriverInfoService.getInstance().token
            TPushManager.getInstance().start()
            DiPushCenter.notifyOnStartDiPush(!TPushManager.getInstance().isConnected)
        }
        return START_STICKY
    }

    override fun onDestroy() {
        TPushManager.getInstance().stop()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_STATE = "push_conn_state"
        private const val EXTRA_CONNECT = "push_conn_connect"
        private const val EXTRA_FROM_SP = "push_conn_from_sp"
        private const val STATE_CONNECTING = 0
        private const val STATE_CONNECTED = 1

        private fun app(): Context = ContextProviderService.getInstance().application

        @JvmStatic
        fun startPush(isFromSp: Boolean) {
            app().startService(Intent(app(), PushConnService::class.java)
                .putExtra(EXTRA_CONNECT, true).putExtra(EXTRA_FROM_SP, isFromSp))
        }

        @JvmStatic
        fun stop() {
            app().stopService(Intent(app(), PushConnService::class.java))
        }

        @JvmStatic
        fun showState(context: Context, state: Int) {
            context.startService(Intent(context, PushConnService::class.java).putExtra(EXTRA_STATE, state))
        }

        @JvmStatic
        fun showPushConnectedNotification() = showState(app(), STATE_CONNECTED)

        @JvmStatic
        fun showPushConnectingNotification() = showState(app(), STATE_CONNECTING)

        @JvmStatic
        fun clearAllPushNotification() = PushConnStateNotification.cancelAll()
    }
}
