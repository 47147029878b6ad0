package com.didi.sdk.foundation.tts.engine

import android.content.Context

import com.didi.sdk.foundation.tts.TtsListener

/**
 * Holds one lazily created engine shared by all callers; init must run before the first play, or
 * reading mContext throws.
 */
object TtsPlayer {
    private lateinit var mContext: Context
    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    private var mListener: TtsListener? = null

    @Synchronized
    fun init(context: Context) {
        mContext = context.applicationContext
    }


    fun play(text: String, taskId: Int, listener: Listener): Boolean {

        // The engine is built on first play and given the current lifecycle listener, so a
        // listener set earlier is not lost.
        val engine = mSpeechEngine ?: TextToSpeechSynthesizer(mContext).apply {
            setTaskLifecycleListener(mListener)
            init()
            mSpeechEngine = this
        }

        return engine.play(text, taskId, listener)
    }


    /**
     * Returns null when no engine exists yet or cancel throws.
     */
    fun cancel(taskId: Int): Int? = runCatching {
        mSpeechEngine?.cancel(taskId)
    }.getOrNull()

    fun release(): Unit? = runCatching {
        mSpeechEngine?.run {
            mSpeechEngine = null
            release()
        }
    }.getOrNull()

    /**
     * Stored for engines created later and also pushed to the current one.
     */
    fun setTaskLifecycleListener(callback: TtsListener?) {
        this.mListener = callback
        mSpeechEngine?.setTaskLifecycleListener(callback)
    }

    interface Listener {

        /**
         * Called when the task in play queue is complete.
         * 播完一段TTS回调接口
         * @param id Task ID of TTS.
         */
        fun onNewSegmentComplete(id: Int)

        /**
         * Called when an internal error occurred in player.
         * TTS播放过程中出错回调接口
         * @param id Task ID of TTS.
         */
        fun onTTSPlayerError(id: Int)

        /**
         * Called when an error occurred in player.
         * TTS小段播放失败回调接口
         * @param id Task ID of TTS.
         */
        fun onSegmentError(id: Int)
    }
}
