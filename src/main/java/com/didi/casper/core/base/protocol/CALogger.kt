package com.didi.casper.core.base.protocol

import com.didi.casper.core.engine.CACasperSDKEngine

/**
 * The engine's log and event output: everything goes to the registered analytics handler, and is
 * dropped while none is registered.
 */
object CALogger {
    private val analytics: CACasperAnalyticsProtocol?
        get() = CACasperSDKEngine.handlerForProtocol(CACasperAnalyticsProtocol::class.java) as? CACasperAnalyticsProtocol

    fun info(message: String?) {
        analytics?.logInfo(message)
    }

    fun log(e: Throwable?) {
        analytics?.logE(e)
    }

    fun event(eventId: String, params: Map<String, Any?>?) {
        analytics?.event(eventId, params)
    }
}

/** Log and event calls of the card manager and render engines. */
object CACasperLog {
    fun log(message: String?) = CALogger.info(message)

    fun logError(e: Throwable?) = CALogger.log(e)

    fun trackEvent(eventId: String, params: Map<String, Any?>?) = CALogger.event(eventId, params)
}

/** Log and event calls of the dialog container. */
object CAProtocolUtils {
    fun logDebug(message: String?) = CALogger.info(message)

    fun logEvent(eventId: String, params: Map<String, Any?>?) = CALogger.event(eventId, params)

    fun onCAEvent(eventId: String, params: Map<String, Any?>?) = CALogger.event(eventId, params)
}
