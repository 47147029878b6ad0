/*
 * Adapts the Logger interface onto two backends under one prefixed tag set at construction:
 * warnings and errors go to PoiLogger, while debug and info go to LogUtil.
 */
package com.didi.sdk.keyreport.media.mediaplayer.videocache.logger

import com.sdk.poibase.PoiLogger

import java.util.Date

/**
 * Logger that writes through [PoiLogger] under a tag prefixed with "视频缓存-".
 */
class LoggerFactory(tag: String) : Logger {
    /**
     * A tag of "proxy" is stored as "视频缓存-proxy".
     */
    private var tag: String = "视频缓存-$tag"

    override fun warn(msg: String) {
        PoiLogger.log(tag, msg)
    }

    override fun warn(msg: String, e: Exception) {
        PoiLogger.log(tag, "$msg Exception:$e")
    }

    override fun error(msg: String, e: Exception) {
        PoiLogger.error(tag, "$msg Exception:$e")
    }

    override fun warn(msg: String, add: String) {
        // Every "{}" in msg is replaced, so "a {} b {}" with "x" becomes "a x b x".
        val filledMsg = msg.replace("{}", add)
        PoiLogger.log(tag, filledMsg)
    }

    override fun warn(msg: String, date: Date, path: String) {
        var filledMsg = msg.replace("{}", date.toString())
        filledMsg = filledMsg.replace("{}", path)
        PoiLogger.log(tag, filledMsg)
    }

    override fun debug(msg: String) {
        LogUtil.d(tag, msg)
    }

    override fun info(msg: String) {
        LogUtil.i(tag, msg)
    }

    override fun error(msg: String, e: Throwable) {
        PoiLogger.error(tag, "$msg Throwable:$e")
    }

    override fun error(msg: String) {
        PoiLogger.error(tag, msg)
    }

    companion object {
        @JvmStatic
        fun getLogger(tag: String): LoggerFactory {
            // Builds a fresh instance on every call; nothing is cached per tag.
            return LoggerFactory(tag)
        }
    }
}
