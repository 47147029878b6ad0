package com.didi.sdk.keyreport.media.mediaplayer.videocache.logger

import android.util.Log

/**
 * Debug and info lines of the video cache, to the system log.
 */
object LogUtil {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
