package com.didi.sdk.foundation.tts

/** The TTS module's log, written through the business log. */
object TtsLog {

    @JvmStatic
    fun logDebug(msg: String?) = SpiDepsApi.logDebug(msg)

    @JvmStatic
    fun logError(tag: String?, e: Throwable?) = SpiDepsApi.logWarning(tag, e)
}
