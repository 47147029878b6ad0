/*
 * Serves as a factory for travel serving state listener sets: each invocation returns an
 * independent set backed by ConcurrentHashMap, usable from several threads at once.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object TravelServingStateListenerSet : () -> MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener> {
    override fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener> {
        return createTravelServingStateListenerSet()
    }

    private fun createTravelServingStateListenerSet(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener> {
        // A second add of the same listener returns false and leaves one entry; adding null
        // throws.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
