/*
 * Displays a voice-assistant card that shows either scrolling text or an audio-strip image beside
 * an icon reflecting the assistant's state, and hides itself after an optional countdown. initView
 * picks the content and visibility and restarts the timer, while refreshView only updates the icon
 * and text of a card already showing. Each show or hide is broadcast to the registered state
 * listeners, and the first show after being gone is reported through the analytics helper together
 * with the current order id. Timer, Lottie animation and title resources are released on hide and
 * on detach.
 */
package com.peltelin.driver.order_serving.voiceassistant.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ViewUtils
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantOmegaUtil
import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter
import java.util.concurrent.CopyOnWriteArrayList

class VoiceAssistantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IVoiceAssistantView {

    private var mPresenter: VoiceAssistantPresenter? = null

    // 先加载布局，下面的 View 才能找到
    init {
        LayoutInflater.from(context).inflate(
            R.layout.hh_voice_assistant_layout_order_serving_view,
            this,
            true
        )
    }

    // ================== View 相关 ==================
    // 标题
    private val voiceAssistantTitleView: AssistantVerticalScrollingTextView = findViewById(R.id.voice_assistant_title_view)

    // 监听动画 Lottie view
    private val voiceAssistantListenLottieView: LottieAnimationView = findViewById(R.id.voice_assistant_listen_lottie_view)

    // icon view
    private val voiceAssistantIconIv: NetImageView = findViewById(R.id.voice_assistant_icon_iv)

    // 播放音频的动画View
    private val voiceAssistantAudioStripIv: NetImageView = findViewById(R.id.voice_assistant_audio_strip_iv)

    // View 显示倒计时
    private var mTimer: LocalCountDownTimer? = null

    // 父 View 是否显示中
    override fun isShowPassengerCard(): Boolean {
        // False when there is no parent or the parent is not a View, so only a visible parent View
        // counts as showing.
        return parent?.let {
            if (it is View && it.visibility == View.VISIBLE) true else false
        } ?: false
    }

    // 状态监听List
    private val mChangeListeners = CopyOnWriteArrayList<IVoiceAssistantView.OnStateChangeListener>()

    /**
     * Runs after the view fields above are assigned, so the Lottie view already exists when its
     * margin is set.
     */
    init {
        ViewUtils.setMargin(voiceAssistantListenLottieView, R.dimen._10_dp.getAsPixels())
    }

    override fun setPresenter(presenter: VoiceAssistantPresenter) {
        this.mPresenter = presenter
    }

    /**
     * 显示View
     * showTime > 0 时开始倒计时，到时自动隐藏
     * 有文案时显示文案，否则有音频播放时显示音频动画，都没有则隐藏
     */
    override fun initView(
        showType: Int,
        content: String?,
        isRollAnimal: Boolean,
        hasAudioPlay: Boolean,
        showTime: Int
    ) {
        // Every call cancels the previous timer first, so a new show restarts the countdown rather
        // than stacking timers.
        startCountDown(showTime)

        refreshIcon(showType)

        // Cleared before new content is applied so text from the previous show does not carry
        // over.
        voiceAssistantTitleView.resetViewData()

        // Text takes priority over audio: with both present, only the text is shown and the audio
        // strip stays hidden.
        if (!TextUtil.isEmpty(content)) {
            refreshText(content, isRollAnimal)
            showView()
        } else if (hasAudioPlay) {
            showAudioStrip()

            showView()
        } else {
            hideView()
        }
    }

    /**
     * Leaves visibility and the timer untouched, and an empty content keeps whatever text was
     * shown before.
     */
    override fun refreshView(
        showType: Int,
        content: String?,
        isRollAnimal: Boolean,
        isDotAnimal: Boolean
    ) {
        refreshIcon(showType)
        refreshText(content, isRollAnimal, isDotAnimal)
    }

    private fun refreshIcon(showType: Int) {
        // 2 means listening and plays the Lottie animation, 1 means normal, and any other value
        // shows the abnormal icon with the animation stopped.
        when (showType) {
            2 -> {
                // 语音识别中
                voiceAssistantIconIv.setImage(
                    URL_ASSISTANT_HEAD_APNG,
                    R.drawable.hh_voice_assistant_ai_head_normal_default
                )

                voiceAssistantListenLottieView.apply {
                    // Checked so that repeated listening updates do not restart the animation from
                    // its first frame.
                    if (!isAnimating) {
                        playAnimation()
                    }
                    visibility = View.VISIBLE
                }
            }
            1 -> {
                // 正常状态-文本显示
                voiceAssistantIconIv.setImage(
                    URL_ASSISTANT_HEAD_APNG,
                    R.drawable.hh_voice_assistant_ai_head_normal_default
                )

                voiceAssistantListenLottieView.apply {
                    cancelAnimation()
                    visibility = View.GONE
                }
            }
            else -> {
                // 异常状态
                voiceAssistantIconIv.setImage(R.drawable.hh_voice_assistant_ai_head_abnormal)

                voiceAssistantListenLottieView.apply {
                    cancelAnimation()
                    visibility = View.GONE
                }
            }
        }
    }

    private fun refreshText(content: String?, isRollAnimal: Boolean, isDotAnimal: Boolean = false) {
        if (!TextUtil.isEmpty(content)) {
            if (isRollAnimal) {
                // The non-null assertion holds because TextUtil.isEmpty returned false for
                // content.
                voiceAssistantTitleView.setText(content!!, isDotAnimal)
            } else {
                voiceAssistantTitleView.scrollAnimTo(content!!, isDotAnimal)
            }

            voiceAssistantTitleView.visibility = View.VISIBLE
            // Text and audio strip are mutually exclusive; showAudioStrip applies the reverse.
            voiceAssistantAudioStripIv.visibility = View.GONE
        }
    }

    private fun showAudioStrip() {
        voiceAssistantAudioStripIv.setImage(R.drawable.hh_voice_assistant_audio_strip)
        voiceAssistantAudioStripIv.visibility = View.VISIBLE
        voiceAssistantTitleView.visibility = View.GONE
    }

    override fun hideView() {
        // Listeners are notified even when the view was already gone, so repeated hides produce
        // repeated false events.
        visibility = View.GONE

        stopCountDown()

        voiceAssistantListenLottieView.cancelAnimation()

        voiceAssistantTitleView.onDestroy()

        onVisibilityChanged(false)
    }

    private fun showView() {
        // Only the transition from GONE is reported, so refreshing an already visible or INVISIBLE
        // card does not log another show.
        if (visibility == View.GONE) {
            val curOrder = OrderServingService.getInstance().orderCache.currentOrder

            VoiceAssistantOmegaUtil.voiceAssistantCardShow(curOrder?.orderId)
        }

        visibility = View.VISIBLE

        // Fires on every showView call, including when the card was already visible.
        onVisibilityChanged(true)
    }

    // 通知监听 View 显示/隐藏
    private fun onVisibilityChanged(isShowed: Boolean) {
        // The copy-on-write list lets a listener unregister itself inside this callback without
        // breaking the iteration.
        mChangeListeners.forEach {
            it.onVisibilityChanged(isShowed)
        }
    }

    override fun registerStateChangeListener(listener: IVoiceAssistantView.OnStateChangeListener) {
        // Duplicates are not filtered: a listener added twice is notified twice, and each remove
        // drops one occurrence.
        mChangeListeners.add(listener)
    }

    override fun unregisterStateChangeListener(listener: IVoiceAssistantView.OnStateChangeListener) {
        mChangeListeners.remove(listener)
    }

    // ================== 开启计时器 及 停止计时器 ==================
    private fun startCountDown(showTime: Int) {
        stopCountDown()

        // A zero or negative showTime leaves no timer, so the card stays until hidden explicitly;
        // for example, 5 gives a 5000 ms timer ticking each second.
        if (showTime > 0) {
            mTimer = object : LocalCountDownTimer(showTime * 1000L, 1000L) {
                override fun onFinish() {
                    BusinessLogger.getInstance().log("VoiceAssistantHelper -> ", "VoiceAssistantView -> countDown finish")

                    // hideView calls stopCountDown, which cancels this finished timer and clears
                    // mTimer.
                    hideView()
                }

                override fun onTick(millisUntilFinished: Long) {

                }

            }.apply {
                start()
            }
        }
    }

    private fun stopCountDown() {
        mTimer?.cancel()

        mTimer = null
    }

    // ================== 取消绑定需要资源销毁 ==================
    override fun onDetachedFromWindow() {
        // Stopping the timer here keeps onFinish from calling hideView on a view that is no longer
        // attached.
        stopCountDown()

        voiceAssistantListenLottieView.cancelAnimation()

        voiceAssistantTitleView.onDestroy()

        super.onDetachedFromWindow()
    }

    override fun getView(): VoiceAssistantView {
        return this
    }

    companion object {
        const val URL_ASSISTANT_HEAD_APNG = "https://cdn.driver-app.example/native-static-res/voice_assistant/serving_voice_assistant_icon_animation.png"
    }
}
