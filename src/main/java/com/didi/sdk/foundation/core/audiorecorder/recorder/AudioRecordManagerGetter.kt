/*
 * Exposes AudioRecordManager.get() as a function object, so it can be passed wherever a () ->
 * AudioRecordManager supplier is expected.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder

import com.didi.sdk.audiorecorder.AudioRecordManager

/**
 * 录音service获取器
 */
internal object AudioRecordManagerGetter : () -> AudioRecordManager {

    override operator fun invoke(): AudioRecordManager {
        return getManager()
    }

    fun getManager(): AudioRecordManager {
        return AudioRecordManager.get()
    }
}
