/*
 * Streams 16 kHz PCM frames from a voice data source to the speech server on an IO coroutine.
 * startSendData launches one loop that opens a source through startDataSrc, fetches frames and
 * sends each one, and replaces the source after repeated empty fetches. mVoiceDataSrc is shared
 * between the loop and stopDataSrc: nulling it ends the loop, and onDestroyTask also cancels the
 * scope.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import com.didi.sdk.audiorecorder.AudioRecordManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantHelper
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.weltetor.didispeech.client.DriverSpeechServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

open class PcmSendTask {

    // 无数据的最大次数：100次
    private val MAX_RETRY_COUNT = 100

    // 取data的重试计数
    private var mRetryCount = 0
    private var mVoiceDataSrc: IVoiceDataSource? = null

    // 用作取data的协程
    private val mCoroutineScope = CoroutineScope(Dispatchers.IO)
    private var mSendJob: Job? = null

    @Synchronized
    fun startSendData() {
        // Returns early while a data source already exists or a send loop is still running.
        if (mVoiceDataSrc != null || mSendJob?.isActive == true) return
        BusinessLogger.getInstance().i("VoiceAssistantHelper -> ", "PcmSendTask -> startSendData")
        mSendJob = mCoroutineScope.launch {
            startDataSrc()
            while (isActive && mVoiceDataSrc != null) {
                val data = mVoiceDataSrc?.fetchPcm16kVoiceFrame()
                if (data == null) {
                    // mRetryCount counts null frames since the current source started, and
                    // successful frames do not reset it: 100 nulls raise it from 0 to 100, and the
                    // 101st null replaces the source.
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        mRetryCount++
                    } else {
                        // 切换另一个数据提供源
                        startDataSrc()
                    }
                    continue
                }
                try {
                    val contextProvider = ContextProviderService.getInstance()
                    // A send failure is only printed, so the loop keeps going with the next frame.
                    DriverSpeechServer.getInstance(contextProvider.getContext()).sendPcmData(data, data.size)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 如果因为取不到音频源而退出
            stopDataSrc()
        }
    }

    private fun startDataSrc() {
        BusinessLogger.getInstance().i("VoiceAssistantHelper -> ", "PcmSendTask -> startDataSrc")
        // 先释放掉原有数据源
        stopDataSrc()
        // Retries until recording starts and createAudioSource returns a source, or the scope is
        // cancelled.
        while (mCoroutineScope.isActive && mVoiceDataSrc == null) {
            val managerIns = AudioRecordManager.get()
            if (managerIns.startRecord()) {
                mVoiceDataSrc = VoiceAssistantHelper.createAudioSource()
            }
        }
        mVoiceDataSrc?.start()
        mRetryCount = 0
    }

    /**
     * Also callable from outside; nulling the source makes the send loop leave at its next
     * condition check.
     */
    fun stopDataSrc() {
        BusinessLogger.getInstance().i("VoiceAssistantHelper -> ", "PcmSendTask -> stopDataSrc")
        mVoiceDataSrc?.stop()
        mVoiceDataSrc = null
    }

    fun onDestroyTask() {
        BusinessLogger.getInstance().i("VoiceAssistantHelper -> ", "PcmSendTask -> onDestroyTask")
        stopDataSrc()
        // After cancel, the loop stops at its next isActive check.
        mCoroutineScope.cancel()
    }
}
