/*
 * Gives null-tolerant entry points for the recognition task lifecycle: create a task, start
 * recognition, cancel it and release it. The default audio source is built here too. Each perform
 * call does nothing when the task is null.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.callback.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource

object VoiceAssistantHelper {

    const val TAG = "VoiceAssistantHelper -> "

    /**
     * 创建语音助手识别单元任务
     */
    fun createAssistantRecognizeTask(callback: IAssistantRecognizeCallback)
    : IAssistantRecognizeTask {
        // The caller receives whatever init() returns, not the bare constructed task.
        return AssistantRecognizeTask(callback).init()
    }

    //创建默认音源
    fun createAudioSource(): IVoiceDataSource? {
        return DefaultAudioSource.create()
    }

    //开始语音识别
    fun performStartAsr(task: IAssistantRecognizeTask?,timestamp:Long,
                         processId: String?,priority: Int,recognizeTime:Int,robotId: Int,recognitionList:List<String>?) {
        // All recognition settings are passed through unchanged; a null task skips the call.
        task?.startAsr(timestamp,processId,priority,recognizeTime,robotId,recognitionList)
    }

    //取消任务
    fun performCancelTask(task: IRecognizeTask?,needCallback:Boolean){
        // needCallback goes straight to the task, which decides whether the callback fires on
        // cancel.
        task?.cancelRecognizeTask(needCallback)
    }

    //回收Task资源
    fun performRelease(task: IRecognizeTask?){
        task?.release()
    }

}
