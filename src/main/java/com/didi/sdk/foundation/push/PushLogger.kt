package com.didi.sdk.foundation.push

import android.util.Log
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.push.PushLog

/** The push center's log: a line goes to the business log when its priority reaches [PushLog]'s level. */
object PushLogger {

    @JvmStatic
    fun debug(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = log(Log.INFO, tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = log(Log.WARN, tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    private fun log(priority: Int, tag: String, msg: String) {
        if (priority < PushLog.getLevel()) return
        val logger = BusinessLogger.getInstance()
        when (priority) {
            Log.DEBUG -> logger.debug(tag, msg)
            Log.INFO -> logger.info(tag, msg)
            Log.WARN -> logger.warn(tag, msg)
            else -> logger.error(tag, msg)
        }
    }
}
