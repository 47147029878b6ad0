/*
 * Fans events out from the recorder, the uploader, and the host's login, online, order-serving and
 * TTS managers to sets of listeners that are registered here. The class implements each source's
 * callback interface itself, so one instance can be handed to all of them: doInit subscribes it to
 * the four kinds of business managers, and deInit undoes that. Most callbacks first apply a side
 * effect to the shared recorder or recordResultHandler taken from AudioRecordContext, then call
 * every registered listener of the matching kind. Listener sets are created lazily and accept
 * concurrent add and remove. clear empties them all without touching the external subscriptions.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.audiorecorder.net.AudioUploader
import com.didi.sdk.audiorecorder.service.AudioRecorder
import com.didi.sdk.audiorecorder.model.RecordResult
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordContext.logger
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordContext.recordResultHandler
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordContext.recorder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener.SimpleRecord
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Each constructor argument is a function rather than a manager, so a manager is looked up
 * whenever doInit or deInit runs. A function returning null means that source is simply skipped
 * for subscription or unsubscription.
 */
class AudioRecordListenerDispatcher constructor(_acquirePassportManager: () -> BizPassportManager?, _acquireOnlineStateManager: () -> BizOnlineStateManager?, _acquireOrderServingManager: () -> BizOrderServingManager?, _acquireTtsService: () -> TtsService?) : AudioRecorder.DurationChangedListener, AudioRecorder.OnErrorListener, AudioRecorder.RecordListener, AudioUploader.UploadListener, BizOnlineStateManager.OnlineStateChangedListener, BizOrderServingManager.TravelServingStateChangedListener, BizOrderServingManager.OrderOrStateChangedListener, TtsListener, BizPassportManager.LoginStateChangedListener {

    /**
     * These are kept as stored functions and called afresh each time, so deInit may reach a
     * different manager instance than doInit did, or none at all.
     */
    private val passportManagerProvider: () -> BizPassportManager? = _acquirePassportManager
    private val onlineStateManagerProvider: () -> BizOnlineStateManager? = _acquireOnlineStateManager
    private val orderServingManagerProvider: () -> BizOrderServingManager? = _acquireOrderServingManager
    private val ttsServiceProvider: () -> TtsService? = _acquireTtsService

    /**
     * Each set is built on first access through its getter below. The backing ConcurrentHashMap
     * lets registration and dispatch run on different threads. Adding the same listener twice
     * keeps one entry, and removing an absent one does nothing.
     */
    private val recordStateListenersLazy: Lazy<MutableSet<AudioRecordStateListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<AudioRecordStateListener, Boolean>()) }
    private val recordErrorListenersLazy: Lazy<MutableSet<AudioRecordErrorListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<AudioRecordErrorListener, Boolean>()) }
    private val durationListenersLazy: Lazy<MutableSet<AudioRecordDurationListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<AudioRecordDurationListener, Boolean>()) }
    private val micPermissionListenersLazy: Lazy<MutableSet<MicPermissionCheckCallback>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<MicPermissionCheckCallback, Boolean>()) }
    private val uploadListenersLazy: Lazy<MutableSet<AudioRecordUploadListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<AudioRecordUploadListener, Boolean>()) }
    private val loginStateListenersLazy: Lazy<MutableSet<LoginStateChangedListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<LoginStateChangedListener, Boolean>()) }
    private val onlineStateListenersLazy: Lazy<MutableSet<OnlineStateChangedListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<OnlineStateChangedListener, Boolean>()) }
    private val orderOrStateListenersLazy: Lazy<MutableSet<OrderOrStateChangedListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<OrderOrStateChangedListener, Boolean>()) }
    private val servingStateListenersLazy: Lazy<MutableSet<TravelServingStateChangedListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<TravelServingStateChangedListener, Boolean>()) }
    private val ttsListenerSetLazy: Lazy<MutableSet<TtsListener>> = lazy { Collections.newSetFromMap(ConcurrentHashMap<TtsListener, Boolean>()) }

    /**
     * Subscribes this dispatcher to every available business manager. The order-serving manager
     * receives it twice: once for serving begin and end, and once for order changes. Calling
     * doInit twice hands this instance to each manager again, and whether that duplicates
     * callbacks depends on those managers.
     */
    internal fun doInit() {
        this.passportManagerProvider()?.registerLoginStateChangedListener(this)

        this.onlineStateManagerProvider()?.registerOnlineStateChangedListener(this)

        this.orderServingManagerProvider()?.registerTravelServingStateChangedListener(this)
        this.orderServingManagerProvider()?.registerOrderOrStateChangeListener(this)

        this.ttsServiceProvider()?.registerTtsListener(this)
    }

    /**
     * Mirrors doInit by undoing the same five registrations. The internal listener sets are left
     * untouched, so clear must also be called to drop them.
     */
    internal fun deInit() {
        this.passportManagerProvider()?.unregisterLoginStateChangedListener(this)

        this.onlineStateManagerProvider()?.unregisterOnlineStateChangedListener(this)

        this.orderServingManagerProvider()?.unregisterTravelServingStateChangedListener(this)
        this.orderServingManagerProvider()?.unregisterOrderOrStateChangeListener(this)

        this.ttsServiceProvider()?.unregisterTtsListener(this)
    }

    /** Forgets every registered listener. */
    internal fun clear() {
        // Reading value on each Lazy forces every set into existence, even one never used, so
        // clear builds any set that did not exist yet before emptying it.
        for (set in listOf(recordStateListenersLazy, recordErrorListenersLazy, durationListenersLazy,
                micPermissionListenersLazy, uploadListenersLazy, loginStateListenersLazy, onlineStateListenersLazy,
                orderOrStateListenersLazy, servingStateListenersLazy, ttsListenerSetLazy)) {
            set.value.clear()
        }
    }

    /**
     * The code below reaches the sets only through these getters, so the first register,
     * unregister or dispatch of a kind creates its set.
     */
    private val micPermissionListeners: MutableSet<MicPermissionCheckCallback>
        get() = this.micPermissionListenersLazy.value

    private val uploadListeners: MutableSet<AudioRecordUploadListener>
        get() = this.uploadListenersLazy.value

    private val recordStateListeners: MutableSet<AudioRecordStateListener>
        get() = this.recordStateListenersLazy.value

    private val recordErrorListeners: MutableSet<AudioRecordErrorListener>
        get() = this.recordErrorListenersLazy.value

    private val servingStateListeners: MutableSet<TravelServingStateChangedListener>
        get() = this.servingStateListenersLazy.value

    private val durationListeners: MutableSet<AudioRecordDurationListener>
        get() = this.durationListenersLazy.value

    private val ttsListenerSet: MutableSet<TtsListener>
        get() = this.ttsListenerSetLazy.value

    private val orderOrStateListeners: MutableSet<OrderOrStateChangedListener>
        get() = this.orderOrStateListenersLazy.value

    private val onlineStateListeners: MutableSet<OnlineStateChangedListener>
        get() = this.onlineStateListenersLazy.value

    private val loginStateListeners: MutableSet<LoginStateChangedListener>
        get() = this.loginStateListenersLazy.value

    /**********
     * 录音状态监听管理/回调
     **********/
    internal fun registerRecordStateListener(listener: AudioRecordStateListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册录音状态监听：$listener")
        // add returns false for a listener already present and that result is ignored, so
        // registering again only adds a log line.
        this.recordStateListeners.add(listener)
    }

    internal fun unregisterRecordStateListener(listener: AudioRecordStateListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册录音状态监听：$listener")
        // Removing a listener that was never registered is a no-op apart from the log line.
        this.recordStateListeners.remove(listener)
    }

    override fun onStart() {
        logger.info("AudioRecordListenerDispatcher -> 分发录音状态变化事件：已开始录音")
        recorder.muted()
        // The loop walks a copy of the set, so a listener that registers or unregisters inside its
        // callback changes only later dispatches, not this one. The recorder.muted() call above
        // runs before any listener hears of the start.
        for (listener in ArrayList(this.recordStateListeners)) {
            listener.onAudioRecordStart()
        }
    }

    override fun onResume() {
        logger.info("AudioRecordListenerDispatcher -> 分发录音状态变化事件：已继续开始录音")
        // Resume makes the same recorder.muted() call as onStart, so listeners see the same
        // recorder side effect whether recording started fresh or continued.
        recorder.muted()
        for (listener in ArrayList(this.recordStateListeners)) {
            listener.onAudioRecordResume()
        }
    }

    override fun onPause() {
        logger.info("AudioRecordListenerDispatcher -> 分发录音状态变化事件：已暂停录音")
        // Pause, stop and error all call recorder.mutedClear(), the counterpart of the muted()
        // call made on start and resume.
        recorder.mutedClear()
        for (listener in ArrayList(this.recordStateListeners)) {
            listener.onAudioRecordPause()
        }
    }

    override fun onStop() {
        logger.info("AudioRecordListenerDispatcher -> 分发录音状态变化事件：已停止录音")
        recorder.mutedClear()
        for (listener in ArrayList(this.recordStateListeners)) {
            listener.onAudioRecordStop()
        }
    }

    /**********
     * 录音错误监听管理/回调
     **********/
    internal fun registerRecordErrorListener(listener: AudioRecordErrorListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册录音启动报错监听：$listener")
        this.recordErrorListeners.add(listener)
    }

    internal fun unregisterRecordErrorListener(listener: AudioRecordErrorListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册录音启动报错监听：$listener")
        this.recordErrorListeners.remove(listener)
    }

    /**
     * errCode is passed to listeners unchanged. No value of it is interpreted here or stops the
     * dispatch.
     */
    override fun onError(errCode: Int) {
        logger.info("AudioRecordListenerDispatcher -> 分发录音启动报错事件：$errCode")
        recorder.mutedClear()
        for (listener in ArrayList(this.recordErrorListeners)) {
            listener.onAudioRecordError(errCode)
        }
    }

    /**********
     * 录音时长监听管理/回调
     **********/
    internal fun registerRecordDurationListener(listener: AudioRecordDurationListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册录音时长监听：$listener")
        this.durationListeners.add(listener)
    }

    internal fun unregisterRecordDurationListener(listener: AudioRecordDurationListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册录音时长监听：$listener")
        this.durationListeners.remove(listener)
    }
    /**
     * Unlike the other recorder callbacks, this one neither logs nor touches the recorder. It only
     * forwards duration, in whatever unit the recorder reports, to each duration listener.
     */
    override fun onTimeTick(duration: Int) {
        for (listener in ArrayList(this.durationListeners)) {
            listener.onTimeTick(duration)
        }
    }

    /**********
     * 麦克风授权状态变化监听管理/回调
     **********/
    internal fun registerMicPermissionGrantListener(listener: MicPermissionCheckCallback) {
        logger.info("AudioRecordListenerDispatcher -> 注册麦克风授权状态变化监听：$listener")
        this.micPermissionListeners.add(listener)
    }

    internal fun unregisterMicPermissionGrantListener(listener: MicPermissionCheckCallback) {
        logger.info("AudioRecordListenerDispatcher -> 反注册麦克风授权状态变化监听：$listener")
        this.micPermissionListeners.remove(listener)
    }

    /**
     * Unlike the overrides, this is an internal entry point rather than a source callback. The
     * recorder and recordResultHandler are updated before listeners run, so a listener that
     * queries them already sees the granted state.
     */
    internal fun notifyMicPermissionGranted() {
        logger.info("AudioRecordListenerDispatcher -> 分发麦克风权限已授予事件")
        recorder.micEnable()
        recordResultHandler.setMicPermission(true)
        for (listener in ArrayList(this.micPermissionListeners)) {
            listener.onMicPermissionGranted()
        }
    }

    /**
     * Denial follows the same order as the grant path, using micDisable and
     * setMicPermission(false): recorder first, then handler, then listeners.
     */
    internal fun notifyMicPermissionDenied() {
        logger.info("AudioRecordListenerDispatcher -> 分发麦克风权限已禁止事件")
        recorder.micDisable()
        recordResultHandler.setMicPermission(false)
        for (listener in ArrayList(this.micPermissionListeners)) {
            listener.onMicPermissionDenied()
        }
    }

    /**********
     * 录音上传监听管理/回调
     **********/
    internal fun registerAudioUploadListener(listener: AudioRecordUploadListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册录音上传结果监听：$listener")
        this.uploadListeners.add(listener)
    }

    internal fun unregisterAudioUploadListener(listener: AudioRecordUploadListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册录音上传结果监听：$listener")
        this.uploadListeners.remove(listener)
    }

    /**
     * recordResultHandler sees the full RecordResult before any listener. Listeners receive only
     * the SimpleRecord projection, and a fresh one is built for each listener, though its fields
     * are the same values read from the RecordResult.
     */
    override fun onSuccess(recordResult: RecordResult) {
        logger.info("AudioRecordListenerDispatcher -> 录音上传成功：$recordResult")
        recordResultHandler.handleRecordResult(recordResult)
        for (listener in ArrayList(this.uploadListeners)) {
            listener.onUploadSuccess(recordResult.convert2Simple())
        }
    }

    /**
     * throwable may be null and is forwarded as is, together with errNo, both to the handler and
     * to each listener.
     */
    override fun onFail(recordResult: RecordResult, errNo: Int, throwable: Throwable?) {
        logger.info("AudioRecordListenerDispatcher -> 录音上传失败：errNo = $errNo, $recordResult")
        recordResultHandler.handleRecordFailure(recordResult, errNo, throwable)
        for (listener in ArrayList(this.uploadListeners)) {
            listener.onUploadFail(recordResult.convert2Simple(), errNo, throwable)
        }
    }

    /**
     * Copies seven fields of RecordResult by position, so the argument order must follow
     * SimpleRecord's constructor. If two neighbouring parameters share a type, swapping them here
     * would still compile.
     */
    private fun RecordResult.convert2Simple(): SimpleRecord {
        return SimpleRecord(this.filePath,
                this.orderIds,
                this.startTime,
                this.endTime,
                this.duration,
                this.fileSize,
                this.caller)
    }

    /**********
     * 登录状态变更的监听管理/回调
     **********/
    internal fun registerLoginStateChangedListener(listener: LoginStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册登录状态变化监听：$listener")
        this.loginStateListeners.add(listener)
    }

    internal fun unregisterLoginStateChangedListener(listener: LoginStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册登录状态变化监听：$listener")
        this.loginStateListeners.remove(listener)
    }

    /**
     * For isLogin true the recorder gets loginMode(), and for false it gets loginModeClear().
     * recordResultHandler.setLoginState then records the same flag before any listener is told.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        logger.info("AudioRecordListenerDispatcher -> ${if (isLogin) "已登录" else "已登出"}")
        recorder.apply {
            if(isLogin) {
                this.loginMode()
            } else {
                this.loginModeClear()
            }
        }
        recordResultHandler.setLoginState(isLogin)
        for (listener in ArrayList(this.loginStateListeners)) {
            listener.onLoginStateChanged(isLogin)
        }
    }

    /**********
     * 出收车状态变更的监听管理/回调
     **********/
    internal fun registerOnlineStateChangedListener(listener: OnlineStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册出收车状态变化监听：$listener")
        this.onlineStateListeners.add(listener)
    }

    internal fun unregisterOnlineStateChangedListener(listener: OnlineStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册出收车状态变化监听：$listener")
        this.onlineStateListeners.remove(listener)
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        // triggeredBySetOnline only shapes the log text and is passed on to the handler and
        // listeners. The recorder reacts to isOnline alone, using the same micEnable() and
        // micDisable() calls as the mic-permission paths.
        logger.info("""AudioRecordListenerDispatcher -> ${if (triggeredBySetOnline) "手动" else "被动"}${if (isOnline) "出车" else "收车"}成功""")
        recorder.apply {
            if(isOnline) {
                this.micEnable()
            } else {
                this.micDisable()
            }
        }
        recordResultHandler.setOnlineState(isOnline, triggeredBySetOnline)
        for (listener in ArrayList(this.onlineStateListeners)) {
            listener.onOnlineStateChanged(isOnline, triggeredBySetOnline)
        }
    }

    /**********
     * 进入行程服务状态的监听管理/回调
     **********/
    internal fun registerTravelServingStateChangedListener(listener: TravelServingStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册订单状态变化监听：$listener")
        this.servingStateListeners.add(listener)
    }

    internal fun unregisterTravelServingStateChangedListener(listener: TravelServingStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册订单状态变化监听：$listener")
        this.servingStateListeners.remove(listener)
    }

    override fun onTravelBegin() {
        logger.info("AudioRecordListenerDispatcher -> 行程开始服务")
        // Serving start calls recorder.tripMode() and serving end calls tripModeClear(). Unlike
        // the login and online paths, no result-handler update happens here.
        recorder.tripMode()
        for (listener in ArrayList(this.servingStateListeners)) {
            listener.onTravelBegin()
        }
    }

    override fun onTravelEnd() {
        logger.info("AudioRecordListenerDispatcher -> 行程停止服务")
        recorder.tripModeClear()
        for (listener in ArrayList(this.servingStateListeners)) {
            listener.onTravelEnd()
        }
    }

    /**********
     * 订单或者状态信息变更的监听管理/回调
     **********/
    internal fun registerOrderOrStateChangeListener(listener: OrderOrStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册订单或其状态变化监听：$listener")
        this.orderOrStateListeners.add(listener)
    }

    internal fun unregisterOrderOrStateChangeListener(listener: OrderOrStateChangedListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册订单或其状态变化监听：$listener")
        this.orderOrStateListeners.remove(listener)
    }

    override fun onOrderOrStateChanged(order: BizOrder) {
        // This callback only logs order.orderId and forwards the order. Neither the recorder nor
        // the result handler is involved.
        logger.info("AudioRecordListenerDispatcher -> 订单或其状态已变化：${order.orderId}")
        for (listener in ArrayList(this.orderOrStateListeners)) {
            listener.onOrderOrStateChanged(order)
        }
    }

    /**********
     * TTS播报状态变更的监听管理/回调
     **********/
    internal fun registerTtsListener(listener: TtsListener) {
        logger.info("AudioRecordListenerDispatcher -> 注册TTS播报监听：$listener")
        this.ttsListenerSet.add(listener)
    }
    internal fun unregisterTtsListener(listener: TtsListener) {
        logger.info("AudioRecordListenerDispatcher -> 反注册TTS播报监听：$listener")
        this.ttsListenerSet.remove(listener)
    }

    /**
     * ttsData may be null. It is forwarded with len exactly as received and without logging, so
     * any check that len agrees with the array is left to listeners.
     */
    override fun onTtsStart(taskId: Int, ttsData: ByteArray?, len: Int) {
        for (listener in ArrayList(this.ttsListenerSet)) {
            listener.onTtsStart(taskId, ttsData, len)
        }
    }

    /**
     * Forwards the id of the task that stopped. Pairing it with the matching onTtsStart by taskId
     * is left to each listener.
     */
    override fun onTtsStop(taskId: Int) {
        for (listener in ArrayList(this.ttsListenerSet)) {
            listener.onTtsStop(taskId)
        }
    }
}
