package com.didi.sdk.foundation.core.audiorecorder.recorder

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordContext
import com.didi.sdk.foundation.core.audiorecorder.ace.AudioRecordAceHelper
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.tools.utils.Schedulers
import java.util.concurrent.ScheduledFuture

/**
 * Drives the recorder from the host's states: a trip that begins starts recording when the
 * microphone is granted and the driver is online and signed in; the trip's end, going offline,
 * signing out or losing the microphone stops it.
 */
class AudioRecorderController(
    private val permissionChecker: MicPermissionChecker,
    private val passportManager: BizPassportManagerDelegate,
    private val onlineStateManager: BizOnlineStateManagerDelegate,
    private val orderServingManager: BizOrderServingManagerDelegate,
    ttsService: BizTtsServiceDelegate
) {
    private val aceHelper = AudioRecordAceHelper(ttsService)
    private var aceStarted = false
    private var stopTask: ScheduledFuture<*>? = null

    private val flags: RecordControl
        get() = AudioRecordBizHolder.getRecordFlags()

    private val orderListener = BizOrderServingManager.OrderOrStateChangedListener {
        AudioRecordBizHolder.updateLatestRecordOrderCache(it)
    }

    init {
        AudioRecordContext.recorder = this
    }

    /** Hands the recorder's events to the listener dispatcher. */
    fun prepare() {
        val dispatcher = AudioRecordBizHolder.getListenerDispatcher()
        val manager = AudioRecordManagerGetter()
        manager.setRecordListener(dispatcher)
        manager.setOnErrorListener(dispatcher)
        manager.setDurationChangedListener(dispatcher)
        manager.setUploadListener(dispatcher)
        dispatcher.registerOrderOrStateChangeListener(orderListener)
    }

    /** Stops any recording. */
    fun release() = stop()

    fun isRecording(): Boolean = AudioRecordManagerGetter().isRecording

    /** Records, for the given time when it is above 0. */
    @Synchronized
    fun startRecord(durationInMillis: Long) {
        if (!AudioRecordManagerGetter().startRecord()) {
            return
        }
        if (!aceStarted) {
            aceStarted = true
            aceHelper.doInit()
        }
        stopTask?.cancel(false)
        stopTask = if (durationInMillis > 0) Schedulers.scheduleWithDelay(Runnable { stop() }, durationInMillis) else null
    }

    fun pause() = AudioRecordManagerGetter().pauseRecord()

    fun resumeUpload() = AudioRecordManagerGetter().resumeUploadTasks()

    fun sliceAudio() = AudioRecordManagerGetter().sliceAudioFile()

    @Synchronized
    fun stop() {
        stopTask?.cancel(false)
        stopTask = null
        AudioRecordManagerGetter().stopRecord()
        if (aceStarted) {
            aceStarted = false
            aceHelper.deInit()
        }
    }

    fun muted() = flags.setMuted()

    fun mutedClear() = flags.clearMuted()

    fun micEnable() = recordIfInTrip()

    fun micDisable() = stop()

    fun loginMode() = recordIfInTrip()

    fun loginModeClear() = stop()

    fun tripMode() {
        flags.setTripMode()
        recordIfInTrip()
    }

    fun tripModeClear() {
        flags.clearTripMode()
        stop()
    }

    private fun recordIfInTrip() {
        if (!flags.isTripMode || !orderServingManager.isOrderServing || !permissionChecker.isGranted()
            || !onlineStateManager.isOnline || passportManager.userToken.isNullOrEmpty()) {
            return
        }
        startRecord(AudioRecordBizHolder.getLatestRecordOrder()?.targetRecordDuration ?: 0L)
    }
}
