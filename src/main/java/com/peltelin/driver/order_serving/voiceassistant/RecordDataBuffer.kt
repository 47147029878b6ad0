/*
 * Collects 16k PCM frames pushed by the shared audio recorder into a blocking deque and hands them
 * to a consumer that polls for them. start clears the queue, raises the flag and registers this
 * object as a feeder. stop lowers the flag, unregisters it and clears the queue, so frames from an
 * earlier session are never handed out. getFrame returns null while stopped and otherwise waits up
 * to one second for a frame.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline
import com.didi.sdk.business.api.BusinessLogger
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Buffers 16k PCM frames fed by the audio recorder while started.
 */
internal class RecordDataBuffer private constructor() : AudioPipeline.Pcm16kFeeder {
    private val mCache = LinkedBlockingDeque<ByteArray>()
    private val mStartedFlag = AtomicBoolean(false)

    companion object {
        // Returns null when the recorder lacks 16k support, so callers must check before use.
        fun create(): RecordDataBuffer? {
            val audioRecordManager =
                com.didi.sdk.audiorecorder.AudioRecordManager.get()
            return if (audioRecordManager.isPcm16kSupported()) {
                RecordDataBuffer()
            } else null
        }
    }

    /**
     * Returns the next buffered frame, waiting up to one second; null when not started.
     */
    fun getFrame(): ByteArray? {
        if (!mStartedFlag.get()) {
            return null
        }
        return try {
            // Yields null on a one-second timeout; an interrupted wait also ends as null through
            // the catch.
            mCache.poll(1000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            null
        }
    }

    override fun onPcm16kFeed(bytes: ByteArray, length: Int) {
        // The whole array is queued as given; length is not used.
        mCache.add(bytes)
    }

    override fun setPcm16kProvider(pcm16kProvider: AudioPipeline.FeedProvider) {
        // default audio source does not use Pcm16kProvider
    }

    fun start() {
        if (mStartedFlag.get()) {
            // 如果以及设置了 ，返回
            return
        }
        mCache.clear()
        BusinessLogger.getInstance().info(
            "VoiceAssistantHelper -> ", "DefaultAudioSource -> RecordDataBuffer start"
        )
        mStartedFlag.set(true)
        com.didi.sdk.audiorecorder.AudioRecordManager.get().addFeeder(this)
    }

    fun stop() {
        if (!mStartedFlag.get()) {
            // 如果未设置 返回
            return
        }
        BusinessLogger.getInstance().info(
            "VoiceAssistantHelper -> ", "DefaultAudioSource -> RecordDataBuffer stop"
        )
        mStartedFlag.set(false)
        com.didi.sdk.audiorecorder.AudioRecordManager.get().removeFeeder(this)
        // Runs after removeFeeder so frames queued before unregistering are discarded.
        mCache.clear()
    }
}
