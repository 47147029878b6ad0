/*
 * Each call of this object returns a new, empty concurrent set for Tts listeners, so separate
 * callers never share registrations.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object TtsListenerSet: () -> MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {
    override fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {
        return createTtsListenerSet()
    }

    private fun createTtsListenerSet(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {
        // Listeners may be removed while the set is being iterated without
        // ConcurrentModificationException.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
