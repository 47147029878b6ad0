package com.didi.casper.core.base.protocol

import com.didi.casper.core.engine.CACasperSDKEngine

/**
 * Settings the host app gives the engine, registered with CACasperSDKEngine.registerHandler
 * under this protocol. The companion holds the loader's log and event calls.
 */
interface CACasperProtocol {

    /** Remote value of an SDK setting; null keeps the engine's default. */
    fun sdkConfig(name: String, key: String): Any? = null

    /** Extra parameters sent with every card request. */
    fun feedExtensions(): Map<String, Any?>? = null

    companion object {
        fun log(message: String?) = CALogger.info(message)

        fun track(eventId: String, params: Map<String, Any?>?) = CALogger.event(eventId, params)

        fun reportError(e: Throwable?) = CALogger.log(e)

        internal val handler: CACasperProtocol?
            get() = CACasperSDKEngine.handlerForProtocol(CACasperProtocol::class.java) as? CACasperProtocol
    }
}

/**
 * An SDK setting: the host's value when it has one of the default's type, else the default.
 */
@Suppress("UNCHECKED_CAST")
fun <T> casperSdkConfig(name: String, key: String, default: T): T {
    val value = runCatching { CACasperProtocol.handler?.sdkConfig(name, key) }.getOrNull() ?: return default
    return when (default) {
        is Int -> (value as? Number)?.toInt() ?: value.toString().toIntOrNull()
        is Long -> (value as? Number)?.toLong() ?: value.toString().toLongOrNull()
        is Double -> (value as? Number)?.toDouble() ?: value.toString().toDoubleOrNull()
        is Float -> (value as? Number)?.toFloat() ?: value.toString().toFloatOrNull()
        is Boolean -> value as? Boolean ?: value.toString().toBooleanStrictOrNull()
        is String -> value.toString()
        else -> value
    } as? T ?: default
}
