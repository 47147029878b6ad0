/*
 * Forwards tracking calls from the dynamic module to the AppInfoHolder singleton, passing the
 * event name and parameter map straight through to its matching tracking methods.
 */
package com.peltelin.driver.dynamic

import com.didi.sdk.business.api.AppInfoHolder
import com.lorretro.libdynamic.track.DynamicTracker

class TrackDelegate : DynamicTracker.TrackerDelegate {
    override fun trackEvent(name: String, params: MutableMap<String, Any?>?) {
        AppInfoHolder.getInstance().trackEvent(name, params)
    }

    override fun trackSampleEvent(
        eventId: String,
        params: Map<String, Any?>?,
        sampleRate: Float
    ) {
        AppInfoHolder.getInstance().trackSampleEvent(eventId, params, 1f)
    }

}
