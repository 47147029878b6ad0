/*
 * Invoking this object yields a new concurrent set holding microphone permission callbacks.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object MicPermissionCallbackSet: () -> MutableSet<MicPermissionCheckCallback> {
    override fun invoke(): MutableSet<MicPermissionCheckCallback> {
        return createMicPermissionCallbackSet()
    }

    private fun createMicPermissionCallbackSet(): MutableSet<MicPermissionCheckCallback> {
        // Callbacks can be added or removed while another thread iterates; a null callback throws
        // NullPointerException.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
