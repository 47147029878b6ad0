/*
 * Acts as a factory function that returns a fresh, separate set of error listeners on each call,
 * usable from several threads at once.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object ErrorListenerSet: () -> MutableSet<AudioRecordErrorListener> {
    override fun invoke(): MutableSet<AudioRecordErrorListener> {
        return createErrorListenerSet()
    }

    private fun createErrorListenerSet(): MutableSet<AudioRecordErrorListener> {
        // A listener added twice is stored once; adding null throws.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
