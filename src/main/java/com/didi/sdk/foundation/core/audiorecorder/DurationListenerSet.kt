/*
 * Supplies a new concurrent set for duration listeners each time the object is called as a
 * function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object DurationListenerSet: () -> MutableSet<AudioRecordDurationListener> {
    override fun invoke(): MutableSet<AudioRecordDurationListener> {
        return createDurationListenerSet()
    }

    private fun createDurationListenerSet(): MutableSet<AudioRecordDurationListener> {
        // Backed by ConcurrentHashMap, so adding a null listener throws and iteration never throws
        // ConcurrentModificationException.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
