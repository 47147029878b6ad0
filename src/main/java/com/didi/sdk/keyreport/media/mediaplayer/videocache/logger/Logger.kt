package com.didi.sdk.keyreport.media.mediaplayer.videocache.logger

import java.util.Date

/**
 * The video cache's log: "{}" in a message stands for the value given with it.
 */
interface Logger {

    fun warn(msg: String)

    fun warn(msg: String, e: Exception)

    fun warn(msg: String, add: String)

    fun warn(msg: String, date: Date, path: String)

    fun error(msg: String, e: Exception)

    fun error(msg: String, e: Throwable)

    fun error(msg: String)

    fun debug(msg: String)

    fun info(msg: String)
}
