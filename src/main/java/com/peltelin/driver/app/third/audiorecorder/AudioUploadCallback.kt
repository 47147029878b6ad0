/*
 * Connects a network request callback to the recorder SDK's upload callback. A received response
 * reports success and passes that response on. A network error reports failure with no details. If
 * the SDK callback is null, both events are ignored.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class AudioUploadCallback(private val uploadCallback: AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadCallback?) :
    NetRequestCallback<AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse> {


    public override fun onReceiveResponse(id: String?, result: AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse) {
        handleUploadResult(id, result)
    }

    public override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // The request id and error response are dropped, so the SDK only learns that the upload
        // failed.
        if (uploadCallback != null) {
            uploadCallback.onFailure()
        }
    }

    /**
     * Any response delivered here counts as success, because its contents are not checked.
     */
    private fun handleUploadResult(id: String?, result: AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse) {
        if (uploadCallback != null) {
            uploadCallback.onSuccess(result)
        }
    }
}
