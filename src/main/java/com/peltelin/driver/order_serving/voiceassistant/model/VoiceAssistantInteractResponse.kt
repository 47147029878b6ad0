package com.peltelin.driver.order_serving.voiceassistant.model

import com.didi.sdk.foundation.net.BaseNetResponse

/**
 * The service's answer to an intention: what to say, whether to listen after it, and what the
 * bubble shows.
 */
class VoiceAssistantInteractResponse : BaseNetResponse() {
    val data: Data? = null

    class Data {
        val intent: Intent? = null
        val speechModule: SpeechModule? = null
        val assistModule: AssistModule? = null
    }

    class Intent {
        val sceneId: Int? = null
        val processId: String? = null
    }

    class SpeechModule {
        val ttsText: String? = null
        val ttsUrl: String? = null
        val priority: Int? = null
        val recognition: Recognition? = null
    }

    class Recognition {
        val recognizeFlag: Int? = null
        val recognizeTime: Int? = null
        val intentionScene: Int? = null
        val recognitionList: List<String>? = null
    }

    class AssistModule {
        val text: String? = null
        val duration: Int? = null
    }
}
