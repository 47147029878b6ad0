package com.didi.sdk.foundation.tts.task

import android.content.Context
import com.didi.sdk.foundation.tts.PlayStateListener
import com.didi.sdk.foundation.tts.engine.AudioPlayer
import com.didi.sdk.foundation.tts.queue.Priority

/** Plays recorded audio; the player reports the end of a clip (played or stopped) as onError(-1). */
abstract class AudioPlayTask(
    context: Context, priority: Priority, playData: PlayData, listener: PlayStateListener?,
    eventId: String?, businessType: String?, extInfo: String?
) : CommonPlayTask(context, priority, playData, listener, eventId, businessType, extInfo) {

    protected val player = AudioPlayer(object : AudioPlayer.Listener {
        override fun onError(nCode: Int) = finish(true)

        override fun onComplete(nCode: Int) = finish(true)
    })

    override fun stop() = player.stop()
}

/** Plays a raw audio resource. */
class IntPlayTask(
    context: Context, priority: Priority, playData: PlayData, listener: PlayStateListener?,
    eventId: String?, businessType: String?, extInfo: String?
) : AudioPlayTask(context, priority, playData, listener, eventId, businessType, extInfo) {
    override fun start(): Boolean {
        player.playRaw(context, playData.data as Int)
        // a resource that gives no player plays nothing and calls nothing back
        return player.hasClip()
    }
}

/** Plays audio bytes. */
class BytesPlayTask(
    context: Context, priority: Priority, playData: PlayData, listener: PlayStateListener?,
    eventId: String?, businessType: String?, extInfo: String?
) : AudioPlayTask(context, priority, playData, listener, eventId, businessType, extInfo) {
    override fun start(): Boolean {
        player.playBytes(context, playData.data as ByteArray)
        return true
    }
}

/** Plays an audio file. */
class FilePlayTask(
    context: Context, priority: Priority, playData: PlayData, listener: PlayStateListener?,
    eventId: String?, businessType: String?, extInfo: String?
) : AudioPlayTask(context, priority, playData, listener, eventId, businessType, extInfo) {
    override fun start(): Boolean {
        player.playPath(context, (playData.data as java.io.File).path)
        return true
    }
}
