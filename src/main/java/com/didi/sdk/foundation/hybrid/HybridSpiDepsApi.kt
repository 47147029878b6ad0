package com.didi.sdk.foundation.hybrid

import android.content.Context
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didichuxing.foundation.spi.ServiceLoaders
import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * What the web pages' helpers take from the app: its context, its event tracking and the in-trip
 * audio recorder.
 */
class HybridSpiDepsApi {
    companion object {
        @JvmStatic
        fun getContext(): Context = ContextProviderService.getInstance().context

        @JvmStatic
        fun trackEvent(eventId: String, params: Map<String, Any?>) = OmegaSDK.trackEvent(eventId, params)

        private fun recorder(): AudioRecordServiceProvider? =
            ServiceLoaders.load(AudioRecordServiceProvider::class.java).get()

        @JvmStatic
        fun isAudioRecording(): Boolean = recorder()?.isRecording() ?: false

        @JvmStatic
        fun addAudioRecordListener(listener: AudioRecordStateListener) {
            recorder()?.registerRecordStateListener(listener)
        }

        @JvmStatic
        fun removeAudioRecordListener(listener: AudioRecordStateListener) {
            recorder()?.unregisterRecordStateListener(listener)
        }

        @JvmStatic
        fun pauseAudioRecord() {
            recorder()?.pauseRecord()
        }

        @JvmStatic
        fun resumeAudioRecord() {
            recorder()?.startRecord()
        }
    }
}
