package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import com.didi.sdk.tpush.StatusListener

/** Shows the connection state (-1 offline, 0 connecting, 1 connected) in the push service's notification. */
class PushConnStateListener(private val context: Context) : StatusListener {

    override fun onStatusChanged(status: Int) {
        PushConnService.showState(context, status)
    }

    /** the result of asking the server to put the push ticket on the connection. */
    interface Callback {
        fun onSuccess()

        fun onError(code: Int)
    }
}
