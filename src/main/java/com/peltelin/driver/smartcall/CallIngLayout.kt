/*
 * Shows a safety call as an overlay view. answerCall builds the incoming-call card with a looping
 * Lottie accept button, and its buttons route through refresh to the accept, reject or hang-up
 * handlers. Accepting swaps the card for the calling layout, starts a per-second mm:ss timer and
 * speaks the call audio; when playback ends, onCallFinish shows the finish panel with the last
 * timer text and notifies the listener three seconds later. playRingtone speaks the ring prompt
 * separately and, unless mIsInterruptFinished is set, reports a not-accepted status on failure;
 * clear cancels both scheduled runnables.
 */
package com.peltelin.driver.smartcall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.api.TtsControlApi
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.SmartCallService
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.business.core.smartcall.api.config.ICallIngInterface
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.foundation.msg_audio_player.AnnounceStore
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.R
import java.io.Serializable

/**
 * securityCallEntity may be null; every read of it uses a safe call, so a null entity gives null
 * titles, texts and ids rather than a crash.
 */
class CallIngLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val securityCallEntity: SecurityCallEntity? = null
) : FrameLayout(context, attrs, defStyleAttr), ICallIngInterface {
    private var callTitleTv: TextView? = null
    private var callContentTv: TextView? = null
    private var callAcceptTimeTv: TextView? = null
    private var acceptIv: LottieAnimationView? = null
    private var hangOffIv: ImageView? = null
    private var callAcceptHangOffIv: ImageView? = null
    private var mainView: FrameLayout? = null
    private var answerClickListener: ICallIngInterface.OnAnswerClickListener? = null
    var mNotifyListener: ICallIngInterface.OnNotifyListener? = null
    private var callingContent: ConstraintLayout? = null
    private var callFinishContent: ConstraintLayout? = null
    /**
     * When true, a ringtone failure no longer reports NONE_ACCEPT or notifies; it is set by
     * accepting, by rejecting, or from outside through setInterruptFinished.
     */
    var mIsInterruptFinished = false
    /**
     * Holds the last text the timer displayed, so the finish panel can show the call length; it
     * stays empty if the timer never ticked.
     */
    private var cruStr = ""

    /**
     * Starts at 1, so the first tick shows 00:01; it is only incremented and is never reset in
     * this class.
     */
    private var currentSec = 1

    // 通话计时，每秒刷新一次 mm:ss
    private val countRunnable: Runnable = object : Runnable {
        override fun run() {
            // For example, currentSec 75 gives min 1 and sec 15, which shows as "01:15"; from 100
            // minutes on, the minute part grows to three digits.
            val min = currentSec / 60
            val sec = currentSec % 60
            val sb = StringBuilder()
            if (min < 10) {
                sb.append("0$min")
            } else {
                sb.append(min.toString())
            }
            sb.append(":")
            if (sec < 10) {
                sb.append("0$sec")
            } else {
                sb.append(sec.toString())
            }
            callAcceptTimeTv?.text = sb
            cruStr = sb.toString()
            currentSec += 1
            // Reposts itself each second until clear removes it from the main thread.
            Schedulers.executeOnMainThreadDelay(this, 1000)
        }
    }
    /**
     * Posted with a 3000 ms delay by onCallFinish, so the finish panel stays visible before the
     * listener is told the call is over.
     */
    private val callFinishRunnable = Runnable {
        mNotifyListener?.onNotify()
    }

    override fun setOnAnswerClickListener(listener: ICallIngInterface.OnAnswerClickListener) {
        this.answerClickListener = listener
    }

    override fun setOnNotifyListener(listener: ICallIngInterface.OnNotifyListener) {
        this.mNotifyListener = listener
    }

    override fun getView(): View = this

    override fun answerCall() {
        AppInfoHolder.getInstance().trackEvent(
            "hh_triphistory_call_sw",
            mapOf(
                "order_id" to securityCallEntity?.orderId,
                "is_trip" to (if (OrderServingService.getInstance().isTrip) 1 else 0)
            )
        )
        // A clickable root consumes touches, so taps on the overlay do not reach views underneath
        // it.
        isClickable = true
        // Because the layout is inflated into this view with attachment, inflate returns this view
        // itself, and mainView is the overlay root, not a separate child.
        mainView = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_call_card, this) as FrameLayout
        callAcceptHangOffIv = mainView?.findViewById(R.id.iv_call_hang_off)
        acceptIv = mainView?.findViewById(R.id.iv_call_accept)
        callTitleTv = mainView?.findViewById(R.id.tv_call_title)
        callContentTv = mainView?.findViewById(R.id.tv_call_content)

        // 设置标题和内容
        callTitleTv?.text = securityCallEntity?.title

        callContentTv?.text = securityCallEntity?.content

        // 动画
        playCallAnimation()
        // Accepting goes through refresh(1) to initView, then logs the click with ACCEPT_CALL_KEY.
        acceptIv?.setOnClickListener { v: View? ->
            refresh(1)
            reportButton(ACCEPT_CALL_KEY)
        }

        callAcceptHangOffIv?.setOnClickListener { v: View? ->
            callAcceptHangOffIv?.isClickable = false
            refresh(2)
            reportButton(HANG_OFF_KEY)
        }
    }

    /**
     * 上报按钮点击埋点
     */
    private fun reportButton(btnType: Int) {
        // btn is 1 for accept and 0 for hang-off, matching the companion constants.
        AppInfoHolder.getInstance().trackEvent(
            "hh_triphistory_call_ck",
            mapOf(
                "order_id" to securityCallEntity?.orderId,
                "btn" to btnType,
                "is_trip" to (if (OrderServingService.getInstance().isTrip) 1 else 0)
            )
        )
    }

    override fun playRingtone(securityCallEntity: SecurityCallEntity) {
        ToastServiceProvider.getInstance().stopPlaying()
        // The ring audio is fetched from AnnounceStore by the entity's audioKey; when
        // convertCallId returns null, the channel id falls back to 4.
        val data = AnnounceStore.getInstance().getData(securityCallEntity.audioKey)
        ToastServiceProvider.getInstance().speak(data,
            SmartCallService.getInstance().convertCallId(securityCallEntity.callIdType) ?: 4,
            object : TtsControlApi.PlayCallback {
                override fun onStart(callId: Int) {}
                override fun onStop(callId: Int) {}
                override fun onFailure(callId: Int) {
                    // Only a failure with a nonzero id that happens before the call is accepted or
                    // rejected counts as unanswered; it is uploaded as NONE_ACCEPT and the host is
                    // notified.
                    if (!mIsInterruptFinished && callId != 0) {
                        SmartCallingBiz.uploadCallStatus(securityCallEntity.callId,
                            securityCallEntity.callType, CallStatus.Status.NONE_ACCEPT.code,
                            securityCallEntity.orderId, null)
                        mNotifyListener?.onNotify()
                    }
                }

                fun onPlayError(callId: Int) {
                    onFailure(callId)
                }
            })
    }

    private fun initAcceptView() {
        callAcceptTimeTv = mainView?.findViewById(R.id.tv_call_times)
        hangOffIv = mainView?.findViewById(R.id.iv_calling_hang_off)
        hangOffIv?.setOnClickListener { v: View? ->
            hangOffIv?.isClickable = false
            refresh(3)
        }
    }

    private fun initView() {
        ToastServiceProvider.getInstance().stopPlaying()
        // Since mainView is this view, this removes the incoming-call card before the calling
        // layout is inflated in its place.
        mainView?.removeAllViews()
        acceptIv?.cancelAnimation()
        mainView = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_calling, this) as FrameLayout
        callingContent = mainView?.findViewById(R.id.cl_call_content)
        callFinishContent = mainView?.findViewById(R.id.ll_call_finish)
        initAcceptView()
        // Starts the call timer immediately on the main thread, and the runnable then reschedules
        // itself.
        Schedulers.executeOnMainThread(countRunnable)
        answerClickListener?.onAnswerClick()
        // Set here so that a ringtone failure after acceptance is not reported as an unanswered
        // call.
        mIsInterruptFinished = true
        val audioUrl = securityCallEntity?.audioUrl
        // An http URL is used as the key for cached audio data in AnnounceStore; any other value,
        // including null, is passed to speak unchanged.
        val serializable: Serializable? = if (audioUrl != null && audioUrl.startsWith("http")) {
            AnnounceStore.getInstance().getData(
                audioUrl
            )
        } else {
            securityCallEntity?.audioUrl
        }
        ToastServiceProvider.getInstance().speak(serializable,
            SmartCallService.getInstance().convertCallId(securityCallEntity?.callIdType)
                ?: 4, object : TtsControlApi.PlayCallback {
                override fun onStart(callId: Int) {}
                // Both a stop and a failure with id 0 are ignored; onStatus finishes the call
                // regardless of the id.
                override fun onStop(callId: Int) {
                    if (callId != 0) {
                        onCallFinish()
                    }
                }
                // Audio that plays through is reported here, with id 0.
                override fun onStatus(callId: Int) = onCallFinish()
                override fun onFailure(callId: Int) {
                    if (callId != 0) {
                        onCallFinish()
                    }
                }

                fun onPlayError(callId: Int) {
                    onFailure(callId)
                }
            })
        // The ACCEPT_FINISH status is uploaded right after playback is started, not when the audio
        // ends.
        SmartCallingBiz.uploadCallStatus(securityCallEntity?.callId,
            securityCallEntity?.callType, CallStatus.Status.ACCEPT_FINISH.code,
            securityCallEntity?.orderId, null)
    }

    private fun hangUpCallMiddle() {
        ToastServiceProvider.getInstance().stopPlaying()
        // Speaks the entity's hangUpText on the same channel and uploads CLICK_TO_HANGOF_MIDDLE;
        // the calling layout and timer stay as they are.
        ToastServiceProvider.getInstance().speak(
            securityCallEntity?.hangUpText,
            SmartCallService.getInstance().convertCallId(securityCallEntity?.callIdType) ?: 4
        )
        SmartCallingBiz.uploadCallStatus(securityCallEntity?.callId,
            securityCallEntity?.callType, CallStatus.Status.CLICK_TO_HANGOF_MIDDLE.code,
            securityCallEntity?.orderId, null)
    }

    private fun playCallAnimation() {
        acceptIv?.cancelAnimation()
        acceptIv?.setImageAssetsFolder("smart_call/")
        acceptIv?.setAnimation("hh_smartcall_security_call_animation.json")
        // Int.MAX_VALUE repeats keep the accept animation looping until cancelAnimation is called
        // on accept or reject.
        acceptIv?.repeatCount = Int.MAX_VALUE
        acceptIv?.playAnimation()
    }

    private fun rejectUpCall() {
        ToastServiceProvider.getInstance().stopPlaying()
        // Set before speaking the reject text, so a failure of the ringtone cannot also report
        // NONE_ACCEPT.
        mIsInterruptFinished = true
        acceptIv?.isClickable = false
        acceptIv?.cancelAnimation()
        ToastServiceProvider.getInstance().speak(
            securityCallEntity?.rejectText,
            SmartCallService.getInstance().convertCallId(securityCallEntity?.callIdType) ?: 4
        )
        // The listener is notified at once here, unlike a normal finish, which waits 3000 ms
        // through callFinishRunnable.
        mNotifyListener?.onNotify()
        SmartCallingBiz.uploadCallStatus(securityCallEntity?.callId,
            securityCallEntity?.callType, CallStatus.Status.CLICK_TO_HANGOF.code,
            securityCallEntity?.orderId, null)
    }

    override fun onCallFinish() {
        callingContent?.visibility = GONE
        callFinishContent?.visibility = VISIBLE
        answerClickListener?.onCallFinished()
        // The time text is looked up inside the finish panel and filled with cruStr, the last
        // value the timer displayed.
        val timeTv = callFinishContent?.findViewById<TextView>(R.id.tv_finish_call_time)
        timeTv?.text = cruStr
        Schedulers.executeOnMainThreadDelay(callFinishRunnable, 3000)
    }

    override fun refresh(type: Int) {
        // 1 accepts, 2 rejects from the incoming card, and 3 hangs up during the call; any other
        // value does nothing.
        when (type) {
            1 -> initView()
            2 -> rejectUpCall()
            3 -> hangUpCallMiddle()
        }
    }

    override fun clear() {
        // Besides emptying and hiding the overlay, both pending runnables are removed, so neither
        // the timer nor the delayed notification fires after clearing.
        mainView?.removeAllViews()
        mainView?.visibility = GONE
        Schedulers.removeTaskFromMainThread(countRunnable)
        Schedulers.removeTaskFromMainThread(callFinishRunnable)
    }

    override fun setInterruptFinished(isFinished: Boolean) {
        mIsInterruptFinished = isFinished
    }

    companion object {
        const val ACCEPT_CALL_KEY = 1
        const val HANG_OFF_KEY = 0
    }
}
