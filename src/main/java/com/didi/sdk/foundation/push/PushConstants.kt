/*
 * Holds string constants shared by the push code: two action values for the push link going online
 * or offline, and two toggle keys under ApolloToggles.
 */
package com.didi.sdk.foundation.push

class PushConstants(){
    companion object {
        const val ACTION_PUSH_CONNECTED = "action_link_state_online"
        const val ACTION_LINK_STATE_OFFLINE = "action_link_state_offline"
    }

    class ApolloToggles{
        companion object {
            const val KFDRIVER_PUSH_CONN_TIMEOUT = "kfdriver_sdk_push_conn_timeout"
            const val DRIVER_DIPUSH_CONNECT_MONITOR = "kfdriver_dipush_connect_monitor"
        }
    }
}
