package com.didi.sdk.business.view.dialog.hh.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TextUtil

abstract class AbsDialogFragment : DialogFragment() {

    protected var timer: LocalCountDownTimer? = null

    /**
     * 消失倒计时的计时器
     */
    inner class DismissCountDownTimer(private val showDuration: Long, millisInFuture: Long,
            countDownInterval: Long) : LocalCountDownTimer(millisInFuture, countDownInterval) {

        val showDurationInSecond = showDuration / 1000L

        override fun onTick(millisUntilFinished: Long) {
            val secondsUntilFinished = millisUntilFinished / 1000L
            // A tick under one second left counts as finished, so onDismissTimerFinish can run
            // here and again when the base timer ends.
            if (secondsUntilFinished > 0) {
                // Both values are whole seconds truncated toward zero, e.g. showDuration 5000 and
                // 3400 ms left give totalTime 3 and passedTime 1.
                onDismissTimerTick(secondsUntilFinished.toInt(), (showDurationInSecond - secondsUntilFinished).toInt())
            } else {
                cancel()
                onFinish()
            }
        }

        override fun onFinish() {
            onDismissTimerFinish(showDurationInSecond)
        }
    }

    protected open fun onDismissTimerTick(totalTime: Int, passedTime: Int) {

    }

    protected open fun onDismissTimerFinish(time: Long) {

    }

    internal fun dispatchButtonClick(textView: TextView?, info: DialogServiceProvider.DialogInfo.DialogButtonInfo) {

    }

    private var isTemporaryBtnCallBack = false
    private var btnClickFromTemporaryCallback = false
    private var btnClickTemporaryRunnable: Runnable? = null

    protected fun setTemporaryBtnClickCallback(callback: Runnable?) {
        this.btnClickTemporaryRunnable = callback
        this.isTemporaryBtnCallBack = true
        this.btnClickFromTemporaryCallback = false
    }

    override fun onResume() {
        super.onResume()
        // 回到前台后执行暂存的按钮回调
        if (!btnClickFromTemporaryCallback && isTemporaryBtnCallBack) {
            btnClickFromTemporaryCallback = true
            btnClickTemporaryRunnable?.run()
            btnClickTemporaryRunnable = null
        }
    }

    companion object {
        internal fun handleButtonScheme(activity: Activity, dialogInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo): Boolean {
            return DialogService.getInstance().dialogConfig?.dialogInfoHandler?.handleScheme(activity, dialogInfo.link_info) ?: false
        }
    }

    class ButtonClickListener(private val textView: TextView, private val info: DialogServiceProvider.DialogInfo.DialogButtonInfo, private val index: Int, private val fragment: AbsDialogFragment, private val list: List<DialogServiceProvider.DialogInfo.DialogButtonInfo>) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Rapid repeat taps are ignored, so tracking and dispatch run once per deliberate
            // click.
            if (!ClickUtils.isFastDoubleClick()) {
                // The dismiss countdown is stopped before the click is processed, so it cannot
                // close the dialog mid-handling.
                fragment.timer?.cancel()
                fragment.timer = null
                val clickEvent = info.clickEvent?.takeIf { !TextUtil.isEmpty(it.id) }
                if (clickEvent != null) {
                    AppInfoHolder.getInstance().trackEvent(clickEvent.id, clickEvent.params)
                }

                // With scheme_type 0 no scheme is handled and the click is dispatched at once.
                val needPendJump = if (info.scheme_type != 0) {
                    handleButtonScheme(fragment.requireActivity(), info)
                } else {
                    false
                }

                // A handled scheme may leave the screen, so the dispatch waits for onResume
                // instead of running now.
                if (needPendJump) {
                    fragment.setTemporaryBtnClickCallback(Runnable {
                        fragment.dispatchButtonClick(textView, info)
                    })
                } else {
                    fragment.dispatchButtonClick(textView, info)
                }

                // The action is sent only for notice buttons with a non-empty noticeParam.
                if (info.isNoticeButton) {
                    info.noticeParam?.let {
                        if (it.isNotEmpty()) {
                            DialogService.getInstance()
                                    .dialogConfig?.run {
                                actionHandler?.notifyDialogAction(info.noticeParam)
                            }
                        }
                    }
                }
            }
        }
    }
}
