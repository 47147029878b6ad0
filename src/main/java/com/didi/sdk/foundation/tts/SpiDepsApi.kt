/*
 * Offers static helpers that forward to business service singletons for the app context,
 * login-state listener registration and logging.
 */
package com.didi.sdk.foundation.tts

import android.content.Context
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.UserSession

class SpiDepsApi {
    companion object {
        /**
         * JvmStatic lets Java callers write SpiDepsApi.getAppContext() without going through
         * Companion.
         */
        @JvmStatic
        fun getAppContext(): Context {
            return ContextProviderService.getInstance().context
        }

        @JvmStatic
        fun addLoginStateChangedListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) {
            UserSession.getInstance().addListener(listener)
        }

        /**
         * JvmOverloads also generates a message-only overload for Java, with throwable set to
         * null.
         */
        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            BusinessLogger.getInstance().debug(msg)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            // The throwable is passed through with the warning; it is null when omitted.
            BusinessLogger.getInstance().warn(msg, throwable)
        }
    }
}
