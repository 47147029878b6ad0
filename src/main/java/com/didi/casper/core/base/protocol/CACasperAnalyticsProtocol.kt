package com.didi.casper.core.base.protocol

/**
 * Logging and analytics that the host app gives the engine, registered with
 * CACasperSDKEngine.registerHandler under this protocol.
 */
interface CACasperAnalyticsProtocol {
    fun logInfo(message: String?)

    fun logE(e: Throwable?)

    fun event(eventId: String, params: Map<String, Any?>?)

    fun sampleEvent(eventId: String, params: Map<String, Any?>?, sampleRate: Float)

    fun appConfigInfo(): CAAppInfo
}

/**
 * The analytics handler a host implements.
 */
interface CACasperAnalyticsHandlerProtocol : CACasperAnalyticsProtocol
