/*
 * A process-wide holder for the audio recorder's host dependencies. `doInit` stores the providers
 * and delegates the host supplies, and each getter forwards to them. Most fields are `lateinit`,
 * so `doInit` must run before any getter that reads them, or that getter throws
 * `UninitializedPropertyAccessException`. The logger, the latest-order cache and the record flags
 * work without it. `updateLatestRecordOrderCache` stores the current order, and `isRecordEnabled`
 * reads it.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizAudioUploaderDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizEventTrackerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordControl

object AudioRecordBizHolder {
    /**
     * Stored as a lambda and invoked on every `getAppContext` call, so the context is fetched
     * fresh each time rather than captured once.
     */
    private lateinit var _context: () -> Context
    fun getAppContext() : Context = _context.invoke()

    private lateinit var _isDebuggable: () -> Boolean
    fun isDebuggable() : Boolean = _isDebuggable.invoke()

    /**
     * Unlike the `lateinit` fields, the logger has a default, so `updateLatestRecordOrderCache`
     * can log before `doInit`.
     */
    private var _logger: BizLoggerDelegate = BizLoggerDelegate { null }
    fun getLogger() : BizLoggerDelegate = _logger

    private  lateinit var _eventTracker: BizEventTrackerDelegate
    fun getEventTracker() : BizEventTrackerDelegate = _eventTracker

    private lateinit var _listenerDispatcher : AudioRecordListenerDispatcher
    fun getListenerDispatcher() : AudioRecordListenerDispatcher = _listenerDispatcher

    private lateinit var _recordConfig: AudioRecordConfig
    fun getRecordConfig() : AudioRecordConfig = _recordConfig

    private lateinit var _passportManager: BizPassportManagerDelegate
    /**
     * Each user getter asks the passport delegate again on every call; nothing is cached here, and
     * any of them may return null.
     */
    fun getUserId() : String? = _passportManager.getUserId()
    fun getUserPhone() : String? = _passportManager.getUserPhone()
    fun getUserBusinessId(): String? = _passportManager.getUserBusinessId()
    fun getUserToken(): String? = _passportManager.getUserToken()

    private lateinit var _orderServingManager: BizOrderServingManagerDelegate
    fun isOrderServing() : Boolean = _orderServingManager.isOrderServing()

    private lateinit var _uploadService: BizAudioUploaderDelegate
    fun getUploadService() : BizAudioUploaderDelegate = _uploadService

    /**
     * Null until the first `updateLatestRecordOrderCache` call; this file has no way to clear it,
     * so it keeps the last order given.
     */
    private var _latestRecordOrder : AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder? = null
    fun getLatestRecordOrder() : AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder? =
        _latestRecordOrder

    /**
     * Returns null when no order has been cached yet.
     */
    fun getLatestRecordOrderId() : String? = _latestRecordOrder?.orderId

    /**
     * Logs every order field and then overwrites the cache unconditionally, so the last call wins
     * even if it carries an older order.
     */
    fun updateLatestRecordOrderCache(order : AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder){
        getLogger().info("AudioRecordBizHolder -> 更新订单缓存：订单id = ${order.orderId}, 业务线id = ${order.businessLineId},"
             +"是否允许录音 = ${order.isRecordAllowed},目标录音时长 = ${order.targetRecordDuration},"
             +"是否拼车单 = ${order.isPooled},订单是否已结束 = ${order.isOrderEnded},行程是否已结束 = ${order.isTripEnded}")
        _latestRecordOrder = order
    }

    /**
     * Built on first access and then reused, so all callers share one `RecordControl`.
     */
    private val _recordFlags by lazy { RecordControl() }
    fun getRecordFlags() : RecordControl = _recordFlags

    /** Recording is allowed once the service is set up, unless the latest order forbids it. */
    fun isRecordEnabled(): Boolean = ::_recordConfig.isInitialized && (_latestRecordOrder?.isRecordAllowed ?: true)

    /** The scene is off outside a trip. */
    fun isSceneDisabled(): Boolean = !_recordFlags.isTripMode

    /** The recorder's states, sent with each file. */
    fun resolveRecordFlags(): String = "muted=${_recordFlags.isMuted},trip=${_recordFlags.isTripMode}"

    /**
     * The fully qualified name picks the `AudioRecordConfig` object in this package, not the
     * imported `api.AudioRecordConfig` type.
     */
    fun getCachePrefix(): String = com.didi.sdk.foundation.core.audiorecorder.AudioRecordConfig.groupName


    /**
     * Assigns every dependency, and a second call replaces them all. Until this runs,
     * `isRecordEnabled` returns false, because `_recordConfig` is still uninitialized.
     */
    fun doInit(
        context : () -> Context,
        isDebuggable : () -> Boolean,
        logger: BizLoggerDelegate,
        eventTracker: BizEventTrackerDelegate,
        listenerDispatcher: AudioRecordListenerDispatcher,
        recordConfig: AudioRecordConfig,
        passportManager: BizPassportManagerDelegate,
        orderServingManager: BizOrderServingManagerDelegate,
        uploadService: BizAudioUploaderDelegate
    ){
        _context = context
        _isDebuggable = isDebuggable
        _logger = logger
        _eventTracker = eventTracker
        _listenerDispatcher = listenerDispatcher
        _recordConfig = recordConfig
        _passportManager = passportManager
        _orderServingManager = orderServingManager
        _uploadService = uploadService
    }
}
