/*
 * Drives the voice assistant on the order-serving page. A push message or an earlier result
 * triggers a network request, and the response decides what the view shows and which speech plays.
 * When playback ends, the presenter may open a timed speech-recognition session whose result
 * becomes the next request. mRecognizeTaskTimestamp ties each round's callbacks to that round, so
 * isCanUsable drops late callbacks from older rounds, and mCompleteRecognize lets each session's
 * outcome be handled once. setView must come before onCreatePage, which wires the listeners and
 * recognition task that onDestroyPage later unregisters and releases.
 */
package com.peltelin.driver.order_serving.voiceassistant.presenter

import android.content.Context
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.TtsControlApi
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerFacade
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerListener
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantHelper
import com.peltelin.driver.order_serving.voiceassistant.model.VoiceAssistantInteractResponse
import com.peltelin.driver.order_serving.voiceassistant.model.VoiceAssistantMsg
import com.peltelin.driver.order_serving.voiceassistant.callback.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.request.VoiceAssistantRequest
import com.peltelin.driver.order_serving.voiceassistant.view.IVoiceAssistantView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * mSceneId is matched against the sceneId in each response's intent, and it is sent as the sceneId
 * on every follow-up request this presenter makes itself.
 */
class VoiceAssistantPresenter @JvmOverloads constructor(
    val mContext: Context,
    val mSceneId: Int = SCENE_ID_ORDER_SERVING
) : AppStateServiceProvider.ForegroundStateChangeListener, IVoiceAssistantView.OnStateChangeListener {

    companion object {

        const val SCENE_ID_ORDER_SERVING = 2

        /**
         * Intentions sent on follow-up requests: SILENCE when recognition hears nothing, OTHER
         * when a recognized result has a null or empty intention, INTERRUPT when playback is
         * interrupted or fails.
         */
        const val INTENTION_SILENCE = "SILENCE"
        const val INTENTION_OTHER = "OTHER"
        const val INTENTION_INTERRUPT = "INTERRUPT"

        const val ROBOT_ID_ORDER_SERVING = 41003
    }

    /**
     * Each requestVoiceAssistant call overwrites this tag, so onDestroyPage can cancel only the
     * most recent request.
     */
    private var requestTag: Any? = null
    private var mVoiceAssistantView: IVoiceAssistantView? = null

    private var mAssistantRecognizeTask: IAssistantRecognizeTask? = null

    // 标记开始识别时的id
    private var mRecognizeTaskTimestamp = 0L

    // 控制识别时间
    private var mTimer: LocalCountDownTimer? = null

    // AsrListener已回调，标识识别已结束，处理后续步骤
    private val mCompleteRecognize = AtomicBoolean(false)

    // 意图场景id
    private var mIntentionScene: Int? = 0

    /**
     * Entry point for push-triggered rounds: only the listed message type is delivered here, and
     * messages without data are ignored.
     */
    private val voiceAssistantDmcMsgReceiver: DmcDiPushListener<VoiceAssistantMsg> =
        object : DmcDiPushListener<VoiceAssistantMsg> {
            override fun getTargetMsgTypes(): IntArray {
                return intArrayOf(991001)
            }

            override fun onReceived(dmcMsg: DmcMsg<VoiceAssistantMsg>) {
                // Only this push path checks isStartLegal before sending a request. Follow-ups
                // started by recognition or interruption go straight to requestVoiceAssistant.
                if (!isStartLegal()) return
                dmcMsg.data?.let {
                    BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> DmcDiPushListener")

                    // Kept so that later SILENCE, OTHER and INTERRUPT follow-ups reuse the push's
                    // intentionScene. The response's own recognition.intentionScene goes to
                    // playStateListener instead.
                    mIntentionScene = it.intentionScene
                    requestVoiceAssistant(it.intention, mIntentionScene, it.sceneId, it.processId)
                }
            }
        }

    /**
     * One listener serves every round; handle overwrites its fields before each playback, and
     * lastTaskId carries over between rounds.
     */
    private val playStateListener: PlayStateListener = PlayStateListener()

    fun onCreatePage() {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onCreatePage")
        // These view calls do nothing if setView has not run yet, because the view reference is
        // null.
        mVoiceAssistantView?.setPresenter(this)
        AppStateService.getInstance().registerForegroundStateChangeListener(this)
        mVoiceAssistantView?.registerStateChangeListener(this)
        BusinessApiManager.getInstance().register(voiceAssistantDmcMsgReceiver)
        // Safe to repeat: the null check keeps the existing task, and a new one is created only
        // after releaseRecognize has cleared it.
        setupAssistantSpeechServer()
    }

    fun onDestroyPage() {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onDestroyPage")
        // Release first, so the flag is set, the timer is stopped and the timestamp is reset to 0
        // before the listeners go away.
        releaseRecognize()
        AppStateService.getInstance().unregisterForegroundStateChangeListener(this)
        mVoiceAssistantView?.unregisterStateChangeListener(this)
        BusinessApiManager.getInstance().unregister(voiceAssistantDmcMsgReceiver)
        NetManager.getInstance().cancelRequest(requestTag)
        requestTag = null
    }

    fun setView(view: IVoiceAssistantView) {
        mVoiceAssistantView = view
    }

    fun requestVoiceAssistant(
        intention: String?, intentionScene: Int?,
        sceneId: Int?, processId: String?
    ) {
        // orderId is null when there is no current order, and it is passed on unchanged.
        val orderService = OrderServingService.getInstance().orderCache
        val orderId = orderService.currentOrder?.orderId
        requestTag = VoiceAssistantRequest()
            .request(intention, intentionScene, sceneId, processId, orderId, object : NetCallback<VoiceAssistantInteractResponse> {
                override fun onReceiveResponse(tag: String?, response: VoiceAssistantInteractResponse?) {
                    BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> requestVoiceAssistant success")
                    // The page may have gone to the background, or the card may have been hidden,
                    // while the request was in flight, so the check is repeated before anything is
                    // shown or played.
                    if (!isStartLegal()) return
                    handle(tag, response)
                }

                // Errors are only logged, and the view keeps whatever it was showing.
                override fun onReceiveError(error: String?, response: BaseNetResponse?) {
                    BusinessLogger.getInstance()
                        .info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> requestVoiceAssistant error = ${response?.errno}")
                }
            })
    }

    // 根据返回信息决定界面展现及话术播报
    private fun handle(tag: String?, response: VoiceAssistantInteractResponse?) {
        val data = response?.data
        // A missing body, missing data or any nonzero errno hides the assistant.
        if (response == null || data == null || response.errno != 0) {
            hideView()
            return
        }

        data.intent?.run {
            // Intents for another scene hide the view, and so does a response with no intent at
            // all (the elvis at the end of this block).
            if (sceneId == mSceneId) {
                // Any session still running is stopped and marked complete, so its late result
                // cannot start a second follow-up.
                cancelRecognizeTask()

                data.speechModule?.takeIf {
                    !TextUtil.isEmpty(it.ttsText) || !TextUtil.isEmpty(it.ttsUrl)
                }?.run {
                    // Opens a new round: callbacks that still carry the previous timestamp now
                    // fail isCanUsable.
                    mRecognizeTaskTimestamp = System.currentTimeMillis()
                    val ttsUrl = ttsUrl.orEmpty()
                    val ttsText = ttsText.orEmpty()
                    val currentTtsPriority =
                        ToastServiceProvider.getInstance().toPriority(priority ?: ToastServiceProvider.PRIORITY_LOW)

                    // 处理识别策略
                    run {
                        val recognition = recognition
                        val currentRecognizeTime = recognition?.recognizeTime ?: 0
                        // Recognition is enabled only when all three conditions hold. For example,
                        // flag 1 with recognizeTime 8 gives an 8-second window, while flag 1 with
                        // recognizeTime 0, or flag 0 with 8, gives none.
                        val needRecognize = recognition != null &&
                                recognition.recognizeFlag == 1 && currentRecognizeTime > 0
                        // A missing, zero or negative intentionScene falls back to
                        // ROBOT_ID_ORDER_SERVING, and the result is used as the robotId when
                        // recognition starts.
                        val currentIntentionScene = recognition?.intentionScene.takeIf {
                            (it ?: 0) > 0
                        } ?: ROBOT_ID_ORDER_SERVING
                        val recognitionList = recognition?.recognitionList

                        playStateListener.run {
                            this.needRecognize = needRecognize
                            recognizeTime = currentRecognizeTime
                            ttsPriority = currentTtsPriority
                            processId = data.intent.processId
                            timestamp = mRecognizeTaskTimestamp
                            intentionScene = currentIntentionScene
                            this.recognitionList = recognitionList
                        }
                    }


                    // When both are present, the audio URL wins over the text, and the text is not
                    // spoken.
                    if (!TextUtil.isEmpty(ttsUrl)) {
                        playVoiceTts(ttsUrl, currentTtsPriority, mRecognizeTaskTimestamp, playStateListener)
                    } else {
                        playTextTts(ttsText, currentTtsPriority, mRecognizeTaskTimestamp, playStateListener)
                    }
                }

                val assistText = data.assistModule?.text
                val duration = data.assistModule?.duration ?: 0
                val speechModule = data.speechModule
                // Uses the same test as the takeIf above, so the view is told recognition may
                // follow whenever speech exists, whatever recognizeFlag says.
                val needStartRecognize =
                    speechModule != null && (!TextUtil.isEmpty(speechModule.ttsUrl) || !TextUtil.isEmpty(
                        speechModule.ttsText
                    ))
                // The view is initialized even when no speech plays; a missing duration becomes 0.
                mVoiceAssistantView?.initView(1, assistText, true, needStartRecognize, duration)
            } else {
                hideView()
            }
        } ?: hideView()
    }

    private fun playTextTts(ttsText: String, priority: Int, timestamp: Long, callback: PlayStateListener) {
        // Nothing plays if the app is in the background or a newer round has replaced this
        // timestamp.
        if (!isCanUsable(timestamp)) {
            return
        }

        ToastServiceProvider.getInstance().playTts(ttsText, priority, callback)
    }

    private fun playVoiceTts(ttsUrl: String, priority: Int, timestamp: Long, callback: PlayStateListener) {
        if (!isCanUsable(timestamp)) {
            return
        }

        // A new listener is registered on each call. It forwards player events to
        // PlayStateListener: completion goes to onStop, which may start recognition, and interrupt
        // or error leads to an INTERRUPT request. A download failure instead takes the
        // recognition-error path, which shows and speaks the error tips.
        AudioPlayerFacade.getInstance().register(object : AudioPlayerListener {
            override fun onDownloadFail() {
                BusinessLogger.getInstance()
                    .info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> playVoiceTts downFail")
                onRecognizeExceptionDeal(timestamp, priority)
            }

            override fun onStart(msgId: Int) {
                callback.onStart(msgId)
            }

            override fun onComplete(msgId: Int) {
                callback.onStop(msgId)
            }

            override fun onInterrupt(msgId: Int) {
                callback.onTtsPlayInterrupt(msgId)
            }

            override fun onError(msgId: Int) {
                callback.onFailure(msgId)
            }
        }).playLocal("", ttsUrl, priority, "")
    }

    private fun setupAssistantSpeechServer() {
        if (mAssistantRecognizeTask != null) return
        mAssistantRecognizeTask = VoiceAssistantHelper.createAssistantRecognizeTask(object :
            IAssistantRecognizeCallback {

            // Clears the handled flag so this session's single outcome can be processed.
            override fun onBeginRecognized(timestamp: Long) {
                if (!isCanUsable(timestamp)) {
                    return
                }

                mCompleteRecognize.set(false)

                BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onBeginRecognized")
                mVoiceAssistantView?.refreshView(
                    2, mContext.getString(R
                        .string.hh_voice_assistant_recognize_begin_tips),
                    true, true
                )
            }

            override fun onRecognizing(timestamp: Long, curTxt: String?) {
                if (!isCanUsable(timestamp)) {
                    return
                }

                mVoiceAssistantView?.refreshView(2, curTxt, false, false)
            }

            override fun onCompleteRecognized(
                timestamp: Long, processId: String?, text: String?,
                sceneId: Int, intention: String?, priority: Int,
                recognizeMode: Int
            ) {
                // Handles only the first outcome per session. After cancelRecognizeTask without a
                // callback, the flag is already set, so results arriving later are dropped here.
                if (!isCanUsable(timestamp) || mCompleteRecognize.get()) {
                    return
                }
                mCompleteRecognize.set(true)

                BusinessLogger.getInstance()
                    .info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onCompleteRecognized：intention = $intention")
                mVoiceAssistantView?.refreshView(2, text, false, false)

                // A null or empty intention is reported as OTHER, so every completed recognition
                // still produces a follow-up request.
                val finalIntention =
                    if (intention == null || TextUtil.isEmpty(intention)) INTENTION_OTHER else intention
                onReportApiDeal(finalIntention, mIntentionScene, mSceneId, processId)
            }

            override fun onErrorRecognized(
                timestamp: Long, ttsPriority: Int, processId: String?,
                isException: Boolean, isSilence: Boolean
            ) {
                if (!isCanUsable(timestamp) || mCompleteRecognize.get()) {
                    return
                }

                BusinessLogger.getInstance()
                    .info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onErrorRecognized：isException = $isException，" +
                                " isSilence = $isSilence")

                // If neither isException nor isSilence is set, the error is only logged, and the
                // flag stays clear for a later outcome.
                if (isException) {
                    // 异常逻辑处理
                    mCompleteRecognize.set(true)
                    onRecognizeExceptionDeal(timestamp, ttsPriority)
                }

                // 静默也需要触发进入意图识别服务
                if (isSilence) {
                    mCompleteRecognize.set(true)
                    onReportApiDeal(INTENTION_SILENCE, mIntentionScene, mSceneId, processId)
                }
            }
        })
    }

    /**
     * Called from PlayStateListener.onStop after speech ends. The activation sound plays first,
     * and only then is the recorder checked. The timer starts before ASR so that the window covers
     * the whole session.
     */
    private fun startRecognize(
        timestamp: Long, processId: String?, ttsPriority: Int,
        recognizeTime: Int, robotId: Int, recognitionList: List<String>?
    ) {
        if (!isCanUsable(timestamp)) {
            return
        }
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> startRecognize")

        // 播放语音
        ToastServiceProvider.getInstance()
            .playVoice(R.raw.voice_helper_activation, ttsPriority)

        // When the recorder is unavailable, the error tips are shown and spoken instead, and no
        // timer or ASR starts.
        if (!AudioRecordService.getInstance().isAvailable) {
            onRecognizeExceptionDeal(timestamp, ttsPriority)
            return
        }

        startRecognizeTimer(recognizeTime)

        VoiceAssistantHelper.performStartAsr(
            mAssistantRecognizeTask, timestamp, processId,
            ttsPriority, recognizeTime, robotId, recognitionList
        )
    }

    /**
     * Counts down recognizeTime seconds, so 8 gives 8000 ms with unused one-second ticks. When it
     * finishes, the task is cancelled with needCallback true, and the handled flag is left clear.
     */
    private fun startRecognizeTimer(recognizeTime: Int) {
        stopRecognizeTimer()

        // Any earlier timer has already been stopped above, so a non-positive time leaves no timer
        // running.
        if (recognizeTime <= 0) return
        mTimer = object : LocalCountDownTimer(
            recognizeTime * 1000L,
            1000L
        ) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> recognizeTimer finish")
                cancelRecognizeTask(true)
            }
        }
        mTimer?.start()
    }

    /**
     * The timer is cancelled and cleared only while it is running. A timer that has already
     * finished stays referenced until the next startRecognizeTimer replaces it.
     */
    private fun stopRecognizeTimer() {
        mTimer?.run {
            if (isRunning) {
                cancel()
                mTimer = null
            }
        }
    }

    /**
     * Without a callback, the session is marked handled so that any late results are ignored. The
     * timer path passes true and leaves the flag clear, so a result reported after the timeout is
     * not blocked by it.
     */
    private fun cancelRecognizeTask(needCallback: Boolean = false) {
        if (!needCallback) {
            // 标记为已处理
            mCompleteRecognize.set(true)
        }
        stopRecognizeTimer()
        VoiceAssistantHelper.performCancelTask(mAssistantRecognizeTask, needCallback)
    }

    /**
     * Resetting the timestamp to 0 makes isCanUsable accept any timestamp while the app is in the
     * foreground.
     */
    private fun releaseRecognize() {
        // 标记为已处理
        mCompleteRecognize.set(true)
        stopRecognizeTimer()
        VoiceAssistantHelper.performRelease(mAssistantRecognizeTask)
        mAssistantRecognizeTask = null
        mRecognizeTaskTimestamp = 0L
    }

    // 识别异常处理逻辑
    private fun onRecognizeExceptionDeal(timestamp: Long, ttsPriority: Int) {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onRecognizeExceptionDeal")
        // The view shows the error before the timestamp check, so a stale round still updates the
        // bubble, but speech plays only for the current round.
        cancelRecognizeTask()

        val text = mContext.getString(R.string.hh_voice_assistant_error_tips)

        mVoiceAssistantView?.refreshView(0, text, true, false)

        if (!isCanUsable(timestamp)) {
            return
        }

        // Played without a PlayStateListener, so finishing the error speech never starts another
        // recognition.
        ToastServiceProvider.getInstance().playTts(text, ttsPriority)
    }

    // 播报途中插入立即拉起，中断当前播报，请求service
    private fun onTtsPlayInterruptDeal(processId: String?) {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onTtsPlayInterruptDeal")
        // processId comes from playStateListener, meaning the value set by the latest handle call.
        hideView()
        requestVoiceAssistant(INTENTION_INTERRUPT, mIntentionScene, mSceneId, processId)
    }

    // 请求Service获取后续播报话术，并重置识别状态
    private fun onReportApiDeal(intention: String?, intentionScene: Int?, sceneId: Int?, processId: String?) {
        // Stops and marks the current session first, so the request for the next prompt cannot
        // overlap a running recognition.
        cancelRecognizeTask()
        requestVoiceAssistant(intention, intentionScene, sceneId, processId)
    }

    /**
     * 开始识别时进行判断
     */
    private fun isStartLegal(): Boolean {
        // Requires the foreground, an attached view and a visible passenger card; push-triggered
        // rounds need all three.
        val isAppForeground = AppStateService.getInstance().isForeground
        val currentView = mVoiceAssistantView
        return isAppForeground && currentView != null && currentView.isShowPassengerCard()
    }

    /**
     * 开始识别后的TTS,bubble展示等进行判断
     * 不判断是否存在popup事件
     */
    private fun isCanUsable(timestamp: Long): Boolean {
        val isAppForeground = AppStateService.getInstance().isForeground
        // For example, with mRecognizeTaskTimestamp 1000, a callback stamped 1000 passes and one
        // stamped 900 fails. With 0 (before the first response that carries speech, or after
        // release), any stamp passes.
        return isAppForeground && (timestamp == mRecognizeTaskTimestamp || mRecognizeTaskTimestamp == 0L)
    }

    private fun hideView() {
        mVoiceAssistantView?.hideView()
    }

    override fun onVisibilityChanged(isShowed: Boolean) {
        BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onVisibilityChanged isShowed = $isShowed")
        // Hiding the view stops the session without releasing the task, so it can be reused.
        if (!isShowed) {
            cancelRecognizeTask()
        }
    }

    override fun onForegroundStateChanged(state: Int) {
        BusinessLogger.getInstance().info(
            "VoiceAssistantHelper -> ",
            "VoiceAssistantPresenter -> onForegroundStateChanged isBackground = ${state == AppStateServiceProvider.STATE_BACKGROUND}"
        )
        // Leaving the foreground cancels and marks the session, but the task itself is kept.
        if (state == AppStateServiceProvider.STATE_BACKGROUND) {
            //前后台切换时，必须停止ASR，保证界面正常展现。但是不需要释放ASR
            cancelRecognizeTask()
        }
    }

    /**
     * 语音TTS播报状态监听
     */
    private inner class PlayStateListener : TtsControlApi.PlayCallback {

        /**
         * Fields are filled by handle before each playback, and read when that playback stops, is
         * interrupted or fails.
         */
        var needRecognize = false
        var recognizeTime = 0
        var ttsPriority = 0
        var processId: String? = null
        var timestamp = 0L
        var intentionScene = 0
        var recognitionList: List<String>? = null
        /**
         * -1 means no playback has started yet; the value is never reset afterwards.
         */
        var lastTaskId = -1

        override fun onStart(msgId: Int) {
            // If a new playback starts with a different id while an earlier one was recorded, the
            // earlier one is stopped, so only the newest speech continues.
            if (lastTaskId != -1 && lastTaskId != msgId) {
                BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onTtsPlayStart：lastPlayTaskId = $lastTaskId， " +
                        "currentTaskId = $msgId"
                )
                ToastServiceProvider.getInstance().stopTts(lastTaskId)
            }
            lastTaskId = msgId
        }

        override fun onStop(msgId: Int) {
            BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onTtsPlayComplete：taskId = $msgId")
            // intentionScene is passed as the robotId, and startRecognize drops the call if this
            // timestamp is no longer current.
            if (needRecognize) {
                startRecognize(
                        timestamp, processId,
                        ttsPriority, recognizeTime, intentionScene, recognitionList
                    )

            }
        }

        /**
         * Triggers a follow-up INTERRUPT request.
         */
        fun onTtsPlayInterrupt(msgId: Int) {
            BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onTtsPlayInterrupt：taskId = $msgId")

            onTtsPlayInterruptDeal(processId)
        }

        /**
         * A playback failure is handled like an interruption and sends an INTERRUPT request.
         */
        override fun onFailure(msgId: Int) {
            BusinessLogger.getInstance().info("VoiceAssistantHelper -> ", "VoiceAssistantPresenter -> onTtsPlayError：taskId = $msgId")
            onTtsPlayInterruptDeal(processId)
        }
    }
}
