/*
 * Routes the library's internal messages at four levels to a replaceable delegate or, when none is
 * installed, to Android's logcat, always under one fixed tag.
 */
package com.lorretro.libdynamic.logging

import android.util.Log

object DynamicLogger {

    private const val TAG = "[跨端SDK] -> "

    /**
     * Set by the host app; assigning null sends later messages back to android.util.Log.
     */
    var logDelegate: LogDelegate? = null

    internal fun String.formatAsBDLog(): String = "${TAG} $this"

    // Each level goes to the delegate when one is set, otherwise to android.util.Log.
    internal fun logInfo(msg: String, e: Throwable? = null) {
        // Delegate methods return non-null Unit, so the Log call runs only when logDelegate is
        // null, never alongside the delegate.
        logDelegate?.info(TAG, msg, e) ?: Log.i(TAG, msg, e)
    }
    internal fun logDebug(msg: String, e: Throwable? = null) {
        logDelegate?.debug(TAG, msg, e) ?: Log.d(TAG, msg, e)
    }

    internal fun logWarn(msg: String, e: Throwable? = null) {
        logDelegate?.warn(TAG, msg, e) ?: Log.w(TAG, msg, e)
    }
    internal fun logError(msg: String, e: Throwable? = null) {
        logDelegate?.error(TAG, msg, e) ?: Log.e(TAG, msg, e)
    }

    interface LogDelegate {
        fun info(tag: String?, msg: String? = null, tr: Throwable? = null)
        fun debug(tag: String?, msg: String? = null, tr: Throwable? = null)
        fun error(tag: String?, msg: String? = null, tr: Throwable? = null)
        fun warn(tag: String?, msg: String? = null, tr: Throwable? = null)

    }
}
