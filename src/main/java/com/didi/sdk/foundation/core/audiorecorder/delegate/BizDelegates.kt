package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizEventTracker
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizLogger
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService

/*
 * Each delegate asks its getter for the host's manager on every call, so a new config takes over
 * at once; with no manager a call does nothing and a query answers empty.
 */

class BizLoggerDelegate(private val target: () -> BizLogger?) : BizLogger {
    override fun info(msg: String) {
        target()?.info(msg)
    }

    fun log(msg: String) = info(msg)

    fun log(msg: String, e: Throwable?) = info("$msg: $e")
}

/** Keeps who records and how, for the events the host tracks. */
class BizEventTrackerDelegate(private val target: () -> BizEventTracker?) : BizEventTracker {
    private var userInfo: Any? = null
    private var appInfo: Any? = null
    private var recordConfig: AudioRecordConfig? = null

    fun setUserInfo(info: Any?) {
        userInfo = info
    }

    fun setAppInfo(info: Any?) {
        appInfo = info
    }

    fun setRecordConfig(config: AudioRecordConfig) {
        recordConfig = config
    }
}

class BizPassportManagerDelegate(private val target: () -> BizPassportManager?) : BizPassportManager {
    override fun getUserId(): String? = target()?.userId
    override fun getUserPhone(): String? = target()?.userPhone
    override fun getUserBusinessId(): String? = target()?.userBusinessId
    override fun getUserToken(): String? = target()?.userToken
    override fun registerLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) {
        target()?.registerLoginStateChangedListener(listener)
    }

    override fun unregisterLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) {
        target()?.unregisterLoginStateChangedListener(listener)
    }
}

class BizOnlineStateManagerDelegate(private val target: () -> BizOnlineStateManager?) : BizOnlineStateManager {
    override fun isOnline(): Boolean = target()?.isOnline == true
    override fun registerOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) {
        target()?.registerOnlineStateChangedListener(listener)
    }

    override fun unregisterOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) {
        target()?.unregisterOnlineStateChangedListener(listener)
    }
}

class BizOrderServingManagerDelegate(private val target: () -> BizOrderServingManager?) : BizOrderServingManager {
    override fun isOrderServing(): Boolean = target()?.isOrderServing == true
    override fun registerTravelServingStateChangedListener(listener: BizOrderServingManager.TravelServingStateChangedListener) {
        target()?.registerTravelServingStateChangedListener(listener)
    }

    override fun unregisterTravelServingStateChangedListener(listener: BizOrderServingManager.TravelServingStateChangedListener) {
        target()?.unregisterTravelServingStateChangedListener(listener)
    }

    override fun registerOrderOrStateChangeListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
        target()?.registerOrderOrStateChangeListener(listener)
    }

    override fun unregisterOrderOrStateChangeListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
        target()?.unregisterOrderOrStateChangeListener(listener)
    }
}

class BizViewServiceDelegate(private val target: () -> BizViewService?) : BizViewService

class BizTtsServiceDelegate(private val target: () -> TtsService?) : TtsService {
    override fun registerTtsListener(listener: TtsService.TtsListener) {
        target()?.registerTtsListener(listener)
    }

    override fun unregisterTtsListener(listener: TtsService.TtsListener) {
        target()?.unregisterTtsListener(listener)
    }
}

class BizAudioUploaderDelegate(private val target: () -> BizAudioUploader?) : BizAudioUploader {
    /** Without an uploader the upload fails at once. */
    override fun upload(url: String, params: Map<String, Any?>, callback: BizAudioUploader.UploadCallback) {
        val uploader = target()
        if (uploader == null) {
            callback.onFailure()
        } else {
            uploader.upload(url, params, callback)
        }
    }
}
