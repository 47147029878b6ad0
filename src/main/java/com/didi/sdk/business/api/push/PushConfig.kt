package com.didi.sdk.business.api.push

import android.app.Application

class PushConfig(
    val app: Application,
    val pushHost: String,
    val needHandleKickOffError: Boolean,
    val callback: Callback?
) {

    class Builder {
        /**
         * Must be set through app() before build() is called, because reading an uninitialized
         * lateinit property throws UninitializedPropertyAccessException.
         */
        private lateinit var app: Application
        private var pushHost: String = ""
        private var needHandleKickOffError: Boolean = false
        private var callback: Callback? = null

        fun app(app: Application) = apply {
            this.app = app
        }

        fun pushHost(pushHost: String) = apply { this.pushHost = pushHost }

        fun needHandleKickOffError(needHandleKickOffError: Boolean) = apply {
            this.needHandleKickOffError = needHandleKickOffError
        }

        fun callback(callback: Callback) = apply {
            this.callback = callback
        }

        /**
         * Each setter returns this same Builder through apply, so calls can be chained; any field
         * never set keeps its default here, and callback stays null.
         */
        fun build() = PushConfig(app, pushHost, needHandleKickOffError, callback)
    }

    /**
     * Both methods may return null.
     */
    interface Callback {

        fun getNotificationConfigProvider(): NotificationConfigProvider?

        fun getExtraPushUploadParams(): Map<String, Any?>?
    }

    interface NotificationConfigProvider {
        fun getPushConnectingTitle(): String

        fun getPushConnectedTitle(): String

        fun getPushDisconnectedTitle(): String
    }

    companion object {
        /**
         * Creates a fresh Builder, runs the block with it as receiver, then calls build(), so the
         * block must call app().
         */
        @Suppress("NOTHING_TO_INLINE")
        inline fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }


}
