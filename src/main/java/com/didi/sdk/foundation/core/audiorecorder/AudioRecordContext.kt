package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.audiorecorder.model.RecordResult
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecorderController

/**
 * What the listener dispatcher acts on before it tells the listeners: the recorder, and the
 * handler of upload results and of the states they are recorded in.
 */
internal object AudioRecordContext {
    /** The host's logger once the service is set up; before that, lines are dropped. */
    val logger = BizLoggerDelegate {
        (AudioRecordService.getInstance().provider as? AudioRecordServiceProviderImpl)?._curServiceConfig?.bizManagers?.logger
    }

    lateinit var recorder: AudioRecorderController

    val recordResultHandler = RecordResultHandler()
}

/** Logs each upload with the login, online and microphone state it happened in. */
internal class RecordResultHandler {
    private var micPermission = false
    private var login = false
    private var online = false

    fun setMicPermission(granted: Boolean) {
        micPermission = granted
    }

    fun setLoginState(isLogin: Boolean) {
        login = isLogin
    }

    fun setOnlineState(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        online = isOnline
    }

    fun handleRecordResult(result: RecordResult) {
        AudioRecordContext.logger.info("RecordResultHandler -> 上传成功 $result ${state()}")
    }

    fun handleRecordFailure(result: RecordResult, errNo: Int, throwable: Throwable?) {
        AudioRecordContext.logger.info("RecordResultHandler -> 上传失败 errNo = $errNo, $result ${state()}, $throwable")
    }

    private fun state() = "(mic = $micPermission, login = $login, online = $online)"
}
