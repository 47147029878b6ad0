/*
 * Implements the audio recording service that callers get through the service-provider lookup, and
 * forwards each public call to a recorder controller, a mic-permission checker or a listener
 * dispatcher. Business dependencies such as the logger, tracker, passport and uploader are wrapped
 * in delegates that read the current service config each time they are used, so a later init call
 * takes effect without rebuilding them. init must run first: the permission methods, and
 * startRecord through isMicPermissionGranted, do nothing until the init flag is set.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.RecordScene
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizAudioUploaderDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizEventTrackerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecorderController
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registered as the implementation of AudioRecordServiceProvider, so the service-provider lookup
 * creates it rather than callers constructing it.
 */
@ServiceProvider(AudioRecordServiceProvider::class)
class AudioRecordServiceProviderImpl : AudioRecordServiceProvider {

    /**
     * Built on first access by a supplier that receives this provider.
     */
    internal val _listenerDispatcher: AudioRecordListenerDispatcher by
    lazy(ListenerDispatcherSupplier(this))

    // 接入方的配置信息 ===================
    internal var _curServiceConfig: AudioRecordServiceConfig? = null
    /**
     * Each delegate keeps a lambda rather than a manager instance, so the lambda is evaluated
     * against _curServiceConfig on every use and yields null while no config is set.
     */
    private val _eventTracker: BizEventTrackerDelegate =
        BizEventTrackerDelegate { _curServiceConfig?.bizManagers?.eventTracker }
    internal val _logger: BizLoggerDelegate =
        BizLoggerDelegate { _curServiceConfig?.bizManagers?.logger }

    internal val _passportManager: BizPassportManagerDelegate =
        BizPassportManagerDelegate { _curServiceConfig?.bizManagers?.passportManager }

    internal val _onlineStateManager: BizOnlineStateManagerDelegate =
        BizOnlineStateManagerDelegate { _curServiceConfig?.bizManagers?.onlineStateManager }

    internal val _orderServingManager: BizOrderServingManagerDelegate =
        BizOrderServingManagerDelegate { _curServiceConfig?.bizManagers?.orderServingManager }

    internal val _bizViewService: BizViewServiceDelegate =
        BizViewServiceDelegate { _curServiceConfig?.bizManagers?.viewService }


    internal val _ttsService: BizTtsServiceDelegate =
        BizTtsServiceDelegate { _curServiceConfig?.bizManagers?.ttsService }

    private val _uploadService: BizAudioUploaderDelegate =
        BizAudioUploaderDelegate { _curServiceConfig?.bizManagers?.audioUploader }


    /**
     * Built lazily from this provider, so the first access decides when the checker is created.
     */
    internal val _permissionChecker: MicPermissionChecker by
    lazy(MicPermissionCheckerSupplier(this))

    /**
     * Built on first access, which is init's prepare call unless isRecording, pause, stop or
     * another recorder call happens first.
     */
    private val _recorder: AudioRecorderController by lazy {
        AudioRecorderController(
            _permissionChecker,
            _passportManager,
            _onlineStateManager,
            _orderServingManager,
            _ttsService
        )
    }

    /**
     * Atomic so that isInitialized can read it without taking the lock that init holds.
     */
    private val _initFlag = AtomicBoolean(false)

    /**
     * Synchronized so that two concurrent init calls cannot interleave the config swap and the
     * reset steps below.
     */
    @Synchronized
    override fun init(recordConfig: AudioRecordConfig, serviceConfig: AudioRecordServiceConfig) {
        // Uses equals, so passing the same or an equal config a second time skips every reset step
        // and leaves registered listeners in place.
        if (this._curServiceConfig == serviceConfig) {
            return
        }
        // Set before anything else so that every delegate resolves to the new managers during the
        // steps below.
        _curServiceConfig = serviceConfig

        _logger.log("录音服务初始化：配置刷新开始：$recordConfig")

        // Hands the shared holder suppliers built from the config, plus the delegates, so holder
        // code reaches the same config-backed managers as this class.
        AudioRecordBizHolder.doInit(
            ContextSupplier(serviceConfig),
            ServiceEnabledSupplier(serviceConfig),
            _logger,
            _eventTracker,
            _listenerDispatcher,
            recordConfig,
            _passportManager,
            _orderServingManager,
            _uploadService
        )

        // 设置基础信息
        _eventTracker.setUserInfo(serviceConfig.appInfo)
        // User info and app info are both taken from appInfo.
        _eventTracker.setAppInfo(serviceConfig.appInfo)

        // 启动事件监听分发器
        _listenerDispatcher.doInit()

        // 清空事件监听
        _listenerDispatcher.clear()

        // 初始化 & 清理一遍录音相关资源
        _recorder.prepare()
        // Running release right after prepare leaves the recorder set up but not holding an active
        // session. The dispatcher clear just above runs on every accepted config change, so any
        // listener registered before this init goes through that clear.
        _recorder.release()

        _eventTracker.setRecordConfig(recordConfig)

        _logger.log("录音服务初始化：配置刷新结束")

        // Set last, so the permission gates open only after every reset step has finished.
        _initFlag.set(true)
    }

    /**
     * Stays true after the first successful init, because nothing shown here resets it.
     */
    override fun isInitialized(): Boolean = _initFlag.get()

    override fun isRecording(): Boolean {
        return _recorder.isRecording()
    }

    /**
     * Passes 0L as the duration to the overload below.
     */
    override fun startRecord() {
        startRecord(0L)
    }

    /**
     * Checks the permission state that is already known and never prompts the user. Before init,
     * isMicPermissionGranted returns false, so the call only logs and returns.
     */
    override fun startRecord(durationInMillis: Long) {
        if (!isMicPermissionGranted()) {
            _logger.log("触发开始录音失败（无麦克风权限）")
            return
        }

        _recorder.startRecord(durationInMillis)
    }

    /**
     * Unlike startRecord, pause, stop, slice and upload resume go straight to the recorder without
     * checking the init flag or the permission.
     */
    override fun pauseRecord() {
        _recorder.pause()
    }

    override fun resumeUploadTasks() {
        _recorder.resumeUpload()
    }

    override fun sliceAudioFile() {
        _recorder.sliceAudio()
    }

    override fun stopRecord() {
        _recorder.stop()
    }

    /**
     * Returns false before init even if the system has already granted the permission.
     */
    override fun isMicPermissionGranted(): Boolean {
        if (!isInitialized()) {
            return false
        }
        return _permissionChecker.isGranted()
    }

    /**
     * Before init this returns silently and never invokes the callback.
     */
    override fun checkMicPermission(
        @RecordScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {
        if (!isInitialized()) {
            return
        }
        _permissionChecker.checkMicPermission(scene, curPage, callback)
    }

    /**
     * Same init gate as checkMicPermission: before init the callback is never invoked.
     */
    override fun requestMicPermission(
        @RecordScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {
        if (!isInitialized()) {
            return
        }
        _permissionChecker.requestMicPermission(scene, curPage, callback)
    }

    /**
     * Register and unregister calls go straight to the dispatcher, one pair for each listener
     * type.
     */
    override fun registerRecordDurationListener(listener: AudioRecordDurationListener) {
        _listenerDispatcher.registerRecordDurationListener(listener)
    }

    override fun unregisterRecordDurationListener(listener: AudioRecordDurationListener) {
        _listenerDispatcher.unregisterRecordDurationListener(listener)
    }

    override fun registerRecordErrorListener(listener: AudioRecordErrorListener) {
        _listenerDispatcher.registerRecordErrorListener(listener)
    }

    override fun unregisterRecordErrorListener(listener: AudioRecordErrorListener) {
        _listenerDispatcher.unregisterRecordErrorListener(listener)
    }

    override fun registerRecordStateListener(listener: AudioRecordStateListener) {
        _listenerDispatcher.registerRecordStateListener(listener)
    }

    override fun unregisterRecordStateListener(listener: AudioRecordStateListener) {
        _listenerDispatcher.unregisterRecordStateListener(listener)
    }

    override fun registerRecordUploadListener(listener: AudioRecordUploadListener) {
        _listenerDispatcher.registerAudioUploadListener(listener)
    }

    override fun unregisterRecordUploadListener(listener: AudioRecordUploadListener) {
        _listenerDispatcher.unregisterAudioUploadListener(listener)
    }
}
