/*
 * Returns a new concurrent set of login state listeners whenever the object is invoked, so callers
 * can pass it wherever a no-argument factory lambda is expected.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object LoginStateListenerSet : () -> MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener> {
    override fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener> {
        return createLoginStateListenerSet()
    }

    private fun createLoginStateListenerSet(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener> {
        // Each call builds a new map, so sets from separate calls never share listeners.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }

}
