package com.peltelin.driver.order_serving.voiceassistant.callback

/**
 * What one recognition round reports; each call carries the round's timestamp.
 */
interface IAssistantRecognizeCallback {
    fun onBeginRecognized(timestamp: Long)

    fun onRecognizing(timestamp: Long, curTxt: String?)

    fun onCompleteRecognized(
        timestamp: Long, processId: String?, text: String?,
        sceneId: Int, intention: String?, priority: Int,
        recognizeMode: Int
    )

    fun onErrorRecognized(
        timestamp: Long, ttsPriority: Int, processId: String?,
        isException: Boolean, isSilence: Boolean
    )
}
