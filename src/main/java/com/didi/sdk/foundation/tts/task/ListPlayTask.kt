package com.didi.sdk.foundation.tts.task

import android.content.Context
import com.didi.sdk.foundation.tts.PlayStateListener
import com.didi.sdk.foundation.tts.queue.Priority
import java.io.File

/** Plays a list of PlayData one after another; it ends when the last one does. */
class ListPlayTask(
    context: Context, priority: Priority, playData: PlayData, listener: PlayStateListener?,
    eventId: String?, businessType: String?, extInfo: String?
) : CommonPlayTask(context, priority, playData, listener, eventId, businessType, extInfo) {

    private var index = 0
    private var part: CommonPlayTask? = null

    @Suppress("UNCHECKED_CAST")
    private val parts: List<PlayData>
        get() = playData.data as List<PlayData>

    override fun start(): Boolean {
        playNext()
        return true
    }

    private fun playNext() {
        val data = parts.getOrNull(index++) ?: return finish(true)
        val task = when (data.data) {
            is Int -> IntPlayTask(context, priority, data, null, eventId, businessType, extInfo)
            is String -> TextPlayTask(context, priority, data, null, eventId, businessType, extInfo)
            is ByteArray -> BytesPlayTask(context, priority, data, null, eventId, businessType, extInfo)
            is File -> FilePlayTask(context, priority, data, null, eventId, businessType, extInfo)
            else -> return playNext()
        }
        part = task
        task.play { playNext() }
    }

    override fun stop() {
        index = parts.size
        part?.cancel()
    }
}
