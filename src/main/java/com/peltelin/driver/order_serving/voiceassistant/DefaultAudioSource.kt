/*
 * Wraps a RecordDataBuffer as a voice data source; start, stop and frame fetches pass straight to
 * it. Instances come only from create(), which returns null when no buffer can be made.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource

/**
 * 内部默认音源
 */


class DefaultAudioSource private constructor() : IVoiceDataSource {

    private var mVoiceBuffer: RecordDataBuffer? = null

    override fun start() {
        mVoiceBuffer?.start()
    }

    override fun stop() {
        mVoiceBuffer?.stop()
    }

    override fun fetchPcm16kVoiceFrame(): ByteArray? {
        return mVoiceBuffer?.getFrame()
    }

    companion object {
        /**
         * The private constructor leaves this as the only builder, so every instance gets its
         * buffer here.
         */
        fun create(): DefaultAudioSource? {
            val voiceBuffer = RecordDataBuffer.create() ?: return null
            val dataSource = DefaultAudioSource()
            dataSource.mVoiceBuffer = voiceBuffer
            return dataSource
        }
    }

}
