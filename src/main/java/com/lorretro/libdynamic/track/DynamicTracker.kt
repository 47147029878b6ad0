package com.lorretro.libdynamic.track

/**
 * Sends the dynamic engines' analytics events through the app's tracker.
 */
object DynamicTracker {
    var trackerDelegate: TrackerDelegate? = null

    fun trackEvent(eventId: String, params: MutableMap<String, Any?>?) {
        trackerDelegate?.trackEvent(eventId, params)
    }

    fun trackSampledEvent(eventId: String, params: Map<String, Any?>?, sampleRate: Float) {
        trackerDelegate?.trackSampleEvent(eventId, params, sampleRate)
    }

    interface TrackerDelegate {
        fun trackEvent(name: String, params: MutableMap<String, Any?>?)
        fun trackSampleEvent(eventId: String, params: Map<String, Any?>?, sampleRate: Float)
    }
}
