/*
 * Connects the Casper SDK's analytics callbacks to this library's logger and tracker, and gives
 * the SDK app and device details. Log calls go to DynamicLogger's delegate when one is set. Events
 * are copied into a new mutable map and passed to DynamicTracker. appConfigInfo reads the device
 * id, version code and brand through SafeCollector using the configured application.
 */
package com.lorretro.libdynamic.casper

import com.didi.casper.core.base.protocol.CAAppInfo
import com.didi.casper.core.base.protocol.CACasperAnalyticsHandlerProtocol
import com.didichuxing.security.safecollector.SafeCollector
import com.lorretro.libdynamic.KfDynamicConfig
import com.lorretro.libdynamic.logging.DynamicLogger
import com.lorretro.libdynamic.track.DynamicTracker
import java.util.Locale

internal class CasperAnalyticsHandler(private val config: KfDynamicConfig) : CACasperAnalyticsHandlerProtocol {

    override fun logInfo(message: String?) {
        // A null message is logged as the text "null", because toString on a null String? gives
        // "null". Nothing is logged when logDelegate is null.
        DynamicLogger.logDelegate?.debug("CACasper_SDK_INFO ", message.toString())
    }

    override fun logE(e: Throwable?) {
        DynamicLogger.logDelegate?.error("CACasper_SDK_ERROR ", e?.message.toString())
    }

    override fun event(eventId: String, params: Map<String, Any?>?) {
        // Copying into a new map turns null params into an empty map and hands the tracker a
        // mutable map of its own.
        val sendMap = mutableMapOf<String, Any?>()
        if (params != null) {
            sendMap.putAll(params)
        }
        DynamicTracker.trackEvent(eventId,sendMap)
    }

    override fun sampleEvent(
        eventId: String,
        params: Map<String, Any?>?,
        sampleRate: Float
    ) {
        val sendMap = mutableMapOf<String, Any?>()
        if (params != null) {
            sendMap.putAll(params)
        }
        DynamicTracker.trackSampledEvent(eventId,sendMap, sampleRate)
    }


    override fun appConfigInfo(): CAAppInfo {
        // With no application configured, the SDK gets a CAAppInfo built entirely from defaults.
        val context = config.application ?: return CAAppInfo()
        // A null device id is sent as an empty uid.
        val uid = SafeCollector.getDeviceId(context) ?: ""
        val versionCode = SafeCollector.getVersionCode(context)
        val lang = Locale.getDefault().language
        // the first constructor parameter keeps its default value
        return CAAppInfo(
            language = lang,
            versionCode = versionCode,
            uid = uid,
            platform = 2,
            extraInfo = mapOf<String, Any?>("brand" to SafeCollector.getBrand()))
    }
}
