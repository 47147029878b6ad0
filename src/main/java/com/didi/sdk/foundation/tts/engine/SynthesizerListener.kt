package com.didi.sdk.foundation.tts.engine

import com.didi.sdk.foundation.tts.TtsListener
import com.didi.speechsynthesizer.SpeechSynthesizerListener

/** Hands the engine's events for one task on to the task's listener and the lifecycle callback. */
internal class SynthesizerListener(
    private val taskId: Int,
    private val listener: TtsPlayer.Listener?,
    private val taskCallback: TtsListener?
) : SpeechSynthesizerListener {

    override fun onSpeechStart() {
        taskCallback?.onStatus(taskId)
    }

    override fun onSpeechFinish() {
        listener?.onNewSegmentComplete(taskId)
        taskCallback?.onComplete(taskId)
    }

    override fun onCancel() {
        taskCallback?.onCancel(taskId)
    }

    override fun onError(code: Int) {
        listener?.onTTSPlayerError(taskId)
        taskCallback?.onError(taskId)
    }
}
