package com.didi.sdk.foundation.tts.task

import android.content.Context
import com.didi.sdk.foundation.tts.PlayStateListener
import com.didi.sdk.foundation.tts.queue.Priority

/**
 * One play request in the queue. [play] starts it and calls back once when it ends, played through,
 * failed or cancelled; the listener hears onStart, then onComplete(result) or onStop on cancel.
 */
abstract class CommonPlayTask(
    protected val context: Context,
    val priority: Priority,
    protected val playData: PlayData,
    private val listener: PlayStateListener?,
    val eventId: String?,
    val businessType: String?,
    val extInfo: String?
) {
    /** What is played: an Int raw resource, a String text, a ByteArray or File of audio, or a List of PlayData. */
    class PlayData(val data: Any)

    val id: Int
        get() = hashCode()

    private var onEnd: (() -> Unit)? = null
    private var ended = false

    fun play(onEnd: () -> Unit) {
        this.onEnd = onEnd
        listener?.onStart(id)
        if (!start()) finish(false)
    }

    fun cancel() {
        if (!end()) return
        stop()
        listener?.onStop(id)
    }

    /** begins playing; returns false when it can't, otherwise calls [finish] when it ends. */
    protected abstract fun start(): Boolean

    protected abstract fun stop()

    protected fun finish(result: Boolean) {
        if (end()) listener?.onComplete(result)
    }

    @Synchronized
    private fun end(): Boolean {
        if (ended) return false
        ended = true
        onEnd?.invoke()
        return true
    }
}
