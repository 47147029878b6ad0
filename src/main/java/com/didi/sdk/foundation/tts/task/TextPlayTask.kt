package com.didi.sdk.foundation.tts.task

import android.content.Context
import com.didi.sdk.foundation.tts.PlayStateListener
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.sdk.foundation.tts.queue.Priority

/** Speaks a text through the speech engine. */
class TextPlayTask(
    context: Context, priority: Priority, playData: PlayData, listener: PlayStateListener?,
    eventId: String?, businessType: String?, extInfo: String?
) : CommonPlayTask(context, priority, playData, listener, eventId, businessType, extInfo) {

    override fun start(): Boolean = TtsPlayer.play(playData.data as String, id, object : TtsPlayer.Listener {
        override fun onNewSegmentComplete(id: Int) = finish(true)

        override fun onTTSPlayerError(id: Int) = finish(false)

        override fun onSegmentError(id: Int) = finish(false)
    })

    override fun stop() {
        TtsPlayer.cancel(id)
    }
}
