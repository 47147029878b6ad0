/*
 * Static entry points forward TTS playback and cancellation to a TtsControlApi found through
 * ServiceLoaders, and read the driver URL from RequestEnvService. playTtsFromDmc and
 * playTtsFromTrip share one lazily loaded service, while playTtsFromDmcOrFail and cancelTtsTask
 * look it up on every call.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.TtsControlApi
import com.didichuxing.foundation.spi.ServiceLoaders

class SpiDepsApi {

    companion object {
        /**
         * Loaded on first access and then reused; lazy's default mode synchronizes that first load
         * across threads.
         */
        private val ttsServiceLazy = lazy {
            ServiceLoaders.load(TtsControlApi::class.java).get()
        }

        private val reqEnvLazy = lazy {
            RequestEnvService.getInstance()
        }

        private val reqEnv: RequestEnvService
            get() = reqEnvLazy.value

        private val ttsService: TtsControlApi
            get() = ttsServiceLazy.value

        @JvmStatic
        fun playTtsFromDmc(
            voiceData: ByteArray,
            @TtsControlApi.Priority priority: Int,
            listener: TtsControlApi.TtsCallback,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        /**
         * As playTtsFromDmc, but -1 when there is no player to take the task.
         */
        @JvmStatic
        fun playTtsFromDmcOrFail(
            voiceData: ByteArray,
            @TtsControlApi.Priority priority: Int,
            listener: TtsControlApi.TtsCallback,
            msgId: String,
            extInfo: String?
        ): Int {
            // A fresh lookup each time: if get() yields null, the safe call skips playTts and -1
            // is returned.
            return ServiceLoaders.load(TtsControlApi::class.java).get()
                ?.playTts(voiceData, priority, listener, msgId, extInfo) ?: -1
        }

        @JvmStatic
        fun playTtsFromTrip(
            voiceData: ByteArray,
            @TtsControlApi.Priority priority: Int,
            listener: TtsControlApi.TtsCallback,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun cancelTtsTask(taskId: Int) {
            return ServiceLoaders.load(TtsControlApi::class.java).get().cancelTtsTask(taskId)
        }

        /**
         * Reads through reqEnvLazy, so RequestEnvService.getInstance() runs at most once.
         */
        @JvmStatic
        fun getApiV1DriverUrl() = reqEnv.apiV1DriverUrl
    }
}
