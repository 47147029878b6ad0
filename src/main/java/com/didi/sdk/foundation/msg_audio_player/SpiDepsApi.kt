package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.TTService
import com.didi.sdk.business.api.TTServiceProvider

class SpiDepsApi {

    companion object {
        /**
         * The default synchronized lazy fetches the service once, on first use, rather than when
         * the class loads.
         */
        private val ttsServiceLazy = lazy {
            TTService.getInstance()
        }

        private val reqEnvLazy = lazy {
            RequestEnvService.getInstance()
        }

        private val reqEnv: RequestEnvService
            get() = reqEnvLazy.value

        private val ttsService: TTService
            get() = ttsServiceLazy.value

        /**
         * This call and playTtsFromTrip forward the same arguments to the shared service and
         * return its result unchanged.
         */
        @JvmStatic
        fun playTtsFromDmc(
            voiceData: ByteArray,
            @TTServiceProvider.Priority priority: Int,
            listener: TTServiceProvider.Listener,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun playTtsFromTrip(
            voiceData: ByteArray,
            @TTServiceProvider.Priority priority: Int,
            listener: TTServiceProvider.Listener,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        /**
         * Calls getInstance directly instead of the cached lazy, so it works whether or not
         * anything has played yet.
         */
        @JvmStatic
        fun cancelTtsTask(taskId: Int) {
            return TTService.getInstance().cancelTtsTask(taskId)
        }

        /**
         * Reads the URL from the cached environment service on every call, without keeping its own
         * copy.
         */
        @JvmStatic
        fun getApiV1DriverUrl() = reqEnv.apiV1DriverUrl
    }
}
