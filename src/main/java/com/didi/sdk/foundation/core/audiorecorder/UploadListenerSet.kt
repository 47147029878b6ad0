/*
 * Returns a fresh concurrent set of upload listeners every time the object is invoked.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object UploadListenerSet: () -> MutableSet<AudioRecordUploadListener> {
    override fun invoke(): MutableSet<AudioRecordUploadListener> {
        return createUploadListenerSet()
    }

    private fun createUploadListenerSet(): MutableSet<AudioRecordUploadListener> {
        // No set is cached; every call allocates a new backing map.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
