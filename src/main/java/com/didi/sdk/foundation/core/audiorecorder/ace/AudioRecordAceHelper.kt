/*
 * Registers itself as a TTS listener and forwards each TTS audio chunk to the multi-process
 * TtsDataTransfer, and clears that transfer when the current task stops. doInit initializes the
 * transfer before registering. deInit unregisters before clearing and releasing it, so callbacks
 * arrive only while the transfer is set up.
 */
package com.didi.sdk.foundation.core.audiorecorder.ace

import com.didi.sdk.audiorecorder.service.multiprocess.transfer.TtsDataTransfer
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.tools.utils.Schedulers

/**
 * Forwards TTS audio data to the multi-process recorder while a TTS task is playing.
 */
class AudioRecordAceHelper(private val ttsService: BizTtsServiceDelegate)
    : AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener {

    private var mCurrTaskId = 0
    /**
     * A chunk whose task id matches this value is dropped, so late data for a stopped task is not
     * written.
     */
    private var mCanceledTaskId = 0
    private val mTransferDelay = 20L

    fun doInit() {
        AudioRecordBizHolder.getLogger().info("AudioRecordAceHelper -> 初始化")

        TtsDataTransfer.getInstance().init()

        ttsService.registerTtsListener(this)
    }

    fun deInit() {
        AudioRecordBizHolder.getLogger().info("AudioRecordAceHelper -> 反初始化")

        ttsService.unregisterTtsListener(this)

        TtsDataTransfer.getInstance().clear()
        TtsDataTransfer.getInstance().release()
    }

    override fun onTtsStart(taskId: Int, ttsData: ByteArray?, len: Int) {
        mCurrTaskId = taskId
        if (ttsData?.isNotEmpty() == true && len > 0 && mCanceledTaskId != taskId) {

            writeData(ttsData, len)
        }
    }

    override fun onTtsStop(taskId: Int) {
        // A stop for any task other than the latest started one is ignored; -1 then marks that no
        // task is current.
        if (mCurrTaskId == taskId) {
            mCanceledTaskId = taskId
            mCurrTaskId = -1
            clearData()
        }
    }

    private fun writeData(data: ByteArray, len: Int) {
        // Writes and clears both wait 20 ms before being handed to Schedulers.execute; the array
        // is captured, not copied.
        Schedulers.scheduleWithDelay(Runnable {
            Schedulers.execute(Runnable {
                TtsDataTransfer.getInstance().write(data, 0, len)
            })
        }, mTransferDelay)
    }

    private fun clearData() {
        Schedulers.scheduleWithDelay(Runnable {
            Schedulers.execute(Runnable {
                TtsDataTransfer.getInstance().clear()
            })
        }, mTransferDelay)
    }
}
