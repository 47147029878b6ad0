/*
 * Task contract; init returns IRecognizeTask, so callers can chain further calls after setup.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

interface IRecognizeTask {
    fun init(): IRecognizeTask
    fun cancelRecognizeTask(needCallback: Boolean)
    fun release()
}
