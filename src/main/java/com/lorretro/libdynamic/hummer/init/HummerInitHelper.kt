/*
 * Sets up the Hummer engine from a KfDynamicConfig. It builds one HummerConfig with the namespace,
 * a JS logger and an exception callback that both forward to DynamicLogger's delegate, and the
 * optional HTTP adapter. It then passes that config with the application to Hummer.init.
 */
package com.lorretro.libdynamic.hummer.init

import android.util.Log
import com.lorretro.libdynamic.KfDynamicConfig

object HummerInitHelper {
    const val DEFAULT_NAME_SPACE = "kf-hummer-android"

    @JvmStatic
    fun init(config: KfDynamicConfig){
        // This is read once per init call, so a delegate set afterwards is not seen; if it is null
        // here, every JS log and exception below is dropped.
        val logger = com.lorretro.libdynamic.logging.DynamicLogger.logDelegate
        // Builds one engine config from config.engineConfig under its namespace, or the pages'
        // DEFAULT_NAME_SPACE when none is given; the HTTP delegate may be null.
        com.didi.hummer.HummerConfig.Builder()
            .setNamespace(config.engineConfig?.nameSpace?.ifEmpty { null } ?: DEFAULT_NAME_SPACE)
            .setJSLogger(object : com.didi.hummer.tools.JSLogger.Logger {
                override fun log(level: Int, message: String?) {
                    // Android INFO goes to debug, WARN and ERROR go to their matching levels, and
                    // any other level, such as DEBUG or VERBOSE, goes to info under the HmJs tag.
                    when (level) {
                        Log.INFO -> {
                            logger?.debug("HummerInfo", message)
                        }
                        Log.WARN -> {
                            logger?.warn("HummerWarn", message)
                        }
                        Log.ERROR -> {
                            logger?.error("HummerError", message)
                        }
                        else -> {
                            logger?.info("HmJs", message)
                        }
                    }
                }
            })
            .setExceptionCallback(object : com.didi.hummer.core.exception.ExceptionCallback {
                override fun onException(e: Exception?) {
                    // Only the stack trace is logged, not the message; a null exception logs "
                    // null".
                    logger?.error("HmException", " " + e?.stackTrace?.contentToString())
                }
            })
            .setHttpAdapter(config.engineConfig?.hummerHttpDelegate)
            .builder().apply {
                // apply runs Hummer.init on the config that builder() returned.
                com.didi.hummer.Hummer.init(config.application, this)
            }
    }
}
