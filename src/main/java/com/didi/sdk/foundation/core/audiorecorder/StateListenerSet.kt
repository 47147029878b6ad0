/*
 * Hands out a new concurrent set of recording state listeners on each invoke call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object StateListenerSet: () -> MutableSet<AudioRecordStateListener> {
    override fun invoke(): MutableSet<AudioRecordStateListener> {
        return createStateListenerSet()
    }

    private fun createStateListenerSet(): MutableSet<AudioRecordStateListener> {
        // Set view over ConcurrentHashMap; null listeners are rejected.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
