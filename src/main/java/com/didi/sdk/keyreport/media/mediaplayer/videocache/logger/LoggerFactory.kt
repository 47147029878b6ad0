package com.didi.sdk.keyreport.media.mediaplayer.videocache.logger

import com.sdk.poibase.LogUtil

import java.util.Date

/**
 * Logger that writes through [LogUtil] under a tag prefixed with "视频缓存-".
 */
class LoggerFactory(tag: String) : Logger {
    /**
     * A tag of "player" is logged as "视频缓存-player".
     */
    private var tag: String = "视频缓存-$tag"

    override fun warn(msg: String) {
        LogUtil.w(tag, msg)
    }

    override fun warn(msg: String, e: Exception) {
        LogUtil.w(tag, "$msg Exception:$e")
    }

    override fun error(msg: String, e: Exception) {
        LogUtil.e(tag, "$msg Exception:$e")
    }

    override fun warn(msg: String, add: String) {
        // Every "{}" in msg becomes add, not just the first.
        val msg2 = msg.replace("{}", add)
        LogUtil.w(tag, msg2)
    }

    override fun warn(msg: String, date: Date, path: String) {
        // replace swaps every "{}", so the date fills all placeholders and the path replacement
        // then finds none.
        var msg2 = msg.replace("{}", date.toString())
        msg2 = msg2.replace("{}", path)
        LogUtil.w(tag, msg2)
    }

    override fun debug(msg: String) {
        LogUtil.d(tag, msg)
    }

    override fun info(msg: String) {
        LogUtil.i(tag, msg)
    }

    override fun error(msg: String, e: Throwable) {
        LogUtil.e(tag, "$msg Throwable:$e")
    }

    override fun error(msg: String) {
        LogUtil.e(tag, msg)
    }

    companion object {
        /**
         * Builds a new logger on each call; nothing is cached.
         */
        @JvmStatic
        fun getLogger(tag: String): LoggerFactory {
            return LoggerFactory(tag)
        }
    }
}
