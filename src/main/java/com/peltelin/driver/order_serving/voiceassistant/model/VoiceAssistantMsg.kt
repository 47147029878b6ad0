package com.peltelin.driver.order_serving.voiceassistant.model

/**
 * The DMC push (type 991001) that wakes the assistant: the intention to ask the service about.
 */
class VoiceAssistantMsg {
    var intention: String? = null
    var intentionScene: Int? = null
    var sceneId: Int? = null
    var processId: String? = null
}
