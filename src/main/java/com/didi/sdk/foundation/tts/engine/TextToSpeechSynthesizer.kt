/*
 * Wraps one speech engine that is configured at construction with volume, speed, two model strings
 * read from assets and the music audio stream. play records the task id and hands the text to
 * synthesize. Text containing the domain keyword string goes to domain voice synthesis, and all
 * other text goes to synthesizeAndSpeak. Each call gets its own SynthesizerListener carrying the
 * task id, the per-call listener and the lifecycle callback. A busy result leads to one
 * cancel-and-retry, and cancel stops the engine only for the current task or a negative id.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager
import com.didi.sdk.foundation.tts.R
import com.didi.sdk.foundation.tts.TtsListener
import com.didi.sdk.foundation.tts.TtsLog
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils

class TextToSpeechSynthesizer(private val context: Context) {
    companion object {
        /**
         * Synthesis result code that play answers with one engine cancel and a retry.
         */
        private const val ERR_ENGINE_BUSY = 2003
    }

    /**
     * Passed into each SynthesizerListener when it is built, so a callback set later does not
     * reach a task already started.
     */
    private var taskCallback: TtsListener? = null
    /**
     * The listener given at creation has task id -1 and no callbacks, unlike the per-task
     * listeners built in synthesize.
     */
    private val synthesizer: SpeechSynthesizer =
        SpeechSynthesizer.newInstance(
            1,
            context, SynthesizerListener(-1, null, null)
        ).apply {
            setParam("vol", "115")
            setParam("spd", "125")
            setParam(
                "/tts/speech_chn_didi",
                Utils.AssetsFileToString(
                    context, SpeechConstants.TTS_SPEECH_MODLE
                )
            )
            setParam(
                "/tts/text_hts_didi.dat",
                Utils.AssetsFileToString(
                    context, SpeechConstants.TTS_TEXT_MODLE
                )
            )
            setParam(
                "param_stream_type",
                AudioManager.STREAM_MUSIC
            )
        }

    private val mDomainKeyWords by lazy {
        context.resources.getString(R.string.tts_domain_send_some_passenger)
    }

    /**
     * Set by every play call before synthesis, even when synthesis then fails; -1 until the first
     * play.
     */
    private var currentTaskId: Int = -1

    fun init() {
        val code = synthesizer.initEngine()
        TtsLog.logDebug("init tts engine: $code")
    }

    fun setTaskLifecycleListener(callback: TtsListener?) {
        taskCallback = callback
    }

    /**
     * Public calls may retry once and return true only when synthesis returns 0.
     */
    fun play(
        words: String,
        taskId: Int,
        listener: TtsPlayer.Listener? = null
    ) = play(words, taskId, listener, needRetry = true)

    /**
     * Example: the first call returns 2003, so the engine is cancelled and play recurses with
     * needRetry false; a second 2003 calls onSegmentError and returns false.
     */
    private fun play(
        words: String,
        taskId: Int,
        listener: TtsPlayer.Listener?,
        needRetry: Boolean = false
    ): Boolean {
        currentTaskId = taskId
        val code = synthesize(words, taskId, listener)
        return when {
            code == 0 -> true
            code == ERR_ENGINE_BUSY -> {
                if (needRetry) {
                    TtsLog.logDebug("engine busy for task: $taskId, code = $code")
                    synthesizer.cancel()
                    play(words, taskId, listener, needRetry = false)
                } else {
                    TtsLog.logDebug("engine failed to retry for task: $taskId, code = $code")
                    listener?.onSegmentError(taskId)
                    false
                }
            }
            else -> {
                TtsLog.logDebug("engine failed to play tts task: $taskId, code = $code")
                listener?.onSegmentError(taskId)
                false
            }
        }
    }

    private fun synthesize(
        words: String,
        taskId: Int,
        listener: TtsPlayer.Listener?
    ): Int {
        return when {
            words.contains(mDomainKeyWords) -> {
                // 特殊业务语播报
                TtsLog.logDebug("engine play domain tts task: $taskId ~ $words")
                synthesizer.synthesizeDomainVoice(
                    words,
                    null, SynthesizerListener(taskId, listener, taskCallback)
                )
            }
            else -> {
                TtsLog.logDebug("engine play tts task: $taskId ~ $words")
                synthesizer.synthesizeAndSpeak(
                    words, true,
                    SynthesizerListener(taskId, listener, taskCallback)
                )
            }
        }
    }

    fun cancel(id: Int): Int? {
        val taskId = currentTaskId
        // Example: with current task 5, cancel(5) returns 5, cancel(3) and cancel(0) return null,
        // and cancel(-1) returns -1 whatever task is current.
        val ret = if (id > 0 && taskId > 0 && taskId == id
            || id < 0
        ) id else null
        // Only a matching id reports onError to the lifecycle callback and stops the engine.
        ret?.let {
            TtsLog.logDebug("engine cancel $id")
            taskCallback?.onError(id)
            synthesizer.cancel()
        }
        return ret
    }

    /**
     * Locks on this instance; no other method here takes that lock.
     */
    @Synchronized
    fun release() {
        synthesizer.releaseSynthesizer()
    }

}
