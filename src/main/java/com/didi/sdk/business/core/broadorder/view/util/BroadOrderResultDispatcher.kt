package com.didi.sdk.business.core.broadorder.view.util

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.BroadOrderButtonInfo
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import java.lang.ref.WeakReference
import kotlin.math.abs

object BroadOrderResultDispatcher {
    private const val TAG = "BroadOrderResultDispatcher"
    // 默认倒计时4秒
    private const val DEFAULT_BUTTON_TIME_COUNT_SECOND = 4
    private val mConfig = BroadOrderManager.getInstance().broadOrderTimes
    private var dialogWR: WeakReference<DialogFragment>? = null

    @JvmStatic
    fun getInstance(): BroadOrderResultDispatcher {
        return this
    }

    /**
     * 判断是否展示PK失败弹窗，判断后清除记录的时间点
     */
    private fun isShowPkFailResultDialog(): Boolean {
        // 临界状态，抢失败的时间点与抢成功的时间点一瞬间
        if (abs(mConfig.lastPkFailTime - mConfig.lastBroadSuccessTime) < mConfig.silentTime &&
            mConfig.lastPkFailTime != -1L&&mConfig.lastBroadSuccessTime!=-1L) {
            mConfig.clearBroadOrderTimes()
            return false
        }
        mConfig.clearBroadOrderTimes()
        return true
    }

    fun showPkResultDialog(activity: FragmentActivity?, result: BroadOrderStriveResult? = null) {
        if (!isShowPkFailResultDialog()) {
            mConfig.clearBroadOrderTimes()
            BusinessLogger.getInstance().info(TAG, "PK失败时间点在播单成功时间点+1s内，PK失败卡片不展示，PK失败语音不播报")
            return
        }
        val runnable = PkResultRunnable(activity, result)
        Schedulers.executeOnMainThreadDelay(runnable, mConfig.silentTime)
    }

    fun showRefuseDialog(activity: FragmentActivity?, response: BroadOrderRefuseResponse? = null) {
        ModeSettingsApi.getInstance().refresh()
        if (ActivityUtils.isActivityInvalid(activity)) {
            BusinessLogger.getInstance().error(
                "Activity is illegal, failed to show refuse dialog"
            )
            return
        }

        playOrderRefuseSucceedTts(response)

        val cardInfo = response?.data
        //  统计上报
        val event = cardInfo?.pageShowEvent

        //  按钮文案
        var buttons = cardInfo?.buttons
        if (buttons.isNullOrEmpty()) {
            buttons = listOf(createDefaultButton(R.string.hh_broadorder_continue_listen_order.getAsString()))
        } else {
            buttons.forEach {
                it.extraInfo = DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraInfo(1)
            }
        }
        //  取第一个倒计时大于0的按钮的倒计时时间
        val timeCountInSeconds = buttons?.firstOrNull { it.timeCountInSeconds > 0 }?.timeCountInSeconds
            ?: DEFAULT_BUTTON_TIME_COUNT_SECOND

        //  标题
        val title = if (TextUtil.isEmpty(cardInfo?.title)) {
            R.string.hh_broadorder_refuse_default_title.getAsString()
        } else {
            cardInfo?.title
        }

        // 副标题
        val subTitle = if (TextUtil.isEmpty(cardInfo?.content)) {
            R.string.hh_broadorder_refuse_default_sub_title.getAsString()
        } else {
            cardInfo?.content
        }

        val builder = DialogServiceProvider.DialogInfo.Builder()
            .setTitle(title)
            .setContent(subTitle)
            //  拒单弹窗内容最多10行
            .setContentMaxLines(10)
            .setPicUrl(cardInfo?.picUrl)
            .setDefaultImage(
                R.drawable.hh_broadorder_ic_dialog_fragment_default_image
            )
            .setTimeoutMillis(timeCountInSeconds * 1000L)

        builder.setPageShowEvent(event)
        buttons?.forEach {
            builder.addButton(it)
        }

        dismissLastDialog()
        val dialog = DialogService.getInstance().showDialog(
            activity, builder.build(),
            RefuseButtonCallback.INSTANCE
        )
        if (dialog.dialog != null) {
            dialog.dialog!!.setOnDismissListener(DismissListener())
        }
        dialogWR = WeakReference(dialog)
    }

    fun dismissLastDialog() {
        dialogWR?.get()?.dismissAllowingStateLoss()
        dialogWR = null
    }

    private fun createDefaultButton(text: String?): BroadOrderButtonInfo {
        val defaultButtonInfo = BroadOrderButtonInfo()
        defaultButtonInfo.timeCountInSeconds = DEFAULT_BUTTON_TIME_COUNT_SECOND
        defaultButtonInfo.text = text
        defaultButtonInfo.is_highlight = true
        defaultButtonInfo.type = 2
        return defaultButtonInfo
    }

    private fun playPkResultTts(activity: FragmentActivity, result: BroadOrderStriveResult?) {
        val tts = if (result?.resultCode == StriveOrderResultCode.ORDER_CANCEL) {
            getTextPriority(result?.pkFailedReason?.tts, CancelCardText.getTts(activity))
        } else {
            getTextPriority(result?.pkFailedReason?.tts, result?.reason,
                StrivedCardText.getTts(activity))
        }
        ToastServiceProvider.getInstance().showToast(tts, ToastServiceProvider.PRIORITY_HIGH)
    }

    /**
     * 兜底弹窗文案
     */
    private fun handlePkDefaultDialogConfig(
        activity: FragmentActivity,
        builder: DialogServiceProvider.DialogInfo.Builder,
        result: BroadOrderStriveResult?
    ) {
        //  按钮文案
        var buttons = result?.pkFailedReason?.buttons
        if (buttons.isNullOrEmpty()) {
            buttons = listOf(createDefaultButton(R.string.hh_broadorder_i_known.getAsString()))
        } else {
            buttons.forEach {
                builder.addButton(it)
            }
        }
        //  取第一个倒计时大于0的按钮的倒计时时间
        val timeCountInSeconds = buttons?.firstOrNull { it.timeCountInSeconds > 0 }?.timeCountInSeconds
            ?: DEFAULT_BUTTON_TIME_COUNT_SECOND
        builder.setTimeoutMillis(timeCountInSeconds * 1000L)

        //  标题
        val title = if (result?.resultCode == StriveOrderResultCode.ORDER_CANCEL) {
            getTextPriority(result?.pkFailedReason?.title, CancelCardText.getTitle(activity))
        } else {
            getTextPriority(result?.pkFailedReason?.title, result?.title,
                StrivedCardText.getTitle(activity))
        }
        builder.setTitle(title)

        // 副标题
        val subTitle = if (result?.resultCode == StriveOrderResultCode.ORDER_CANCEL) {
            getTextPriority(result?.pkFailedReason?.content, CancelCardText.getSubtitle(activity))
        } else {
            getTextPriority(result?.pkFailedReason?.content, result?.text,
                StrivedCardText.getSubtitle(activity))
        }
        builder.setContent(subTitle)
    }

    private fun getTextPriority(vararg texts: String?): String? {
        texts.forEach {
            if (!TextUtil.isEmpty(it)) {
                return it
            }
        }
        return null
    }

    private fun playOrderRefuseSucceedTts(response: BroadOrderRefuseResponse?) {
        val tts = response?.data?.tts?.takeUnless {
            TextUtil.isEmpty(it)
        } ?: R.string.hh_broadorder_refuse_default_sub_title.getAsString()
        val data = ArrayList<Any?>()
        data.add(R.raw.hh_broadorder_refuse_succeed)
        if (!TextUtil.isEmpty(tts)) {
            data.add(tts)
        }
        ToastServiceProvider.getInstance().showToast(tts, ToastServiceProvider.PRIORITY_HIGH)
    }

    private class RefuseButtonCallback : DialogServiceProvider.ButtonClickCallback {
        companion object {
            @JvmField
            val INSTANCE = RefuseButtonCallback()
        }

        override fun onActionClick(info: DialogServiceProvider.DialogInfo.DialogButtonInfo?, extraInfo: String?) {}
        override fun onTimeOut(buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?) {
            BroadOrderManager.getInstance().orderRepository.clear()
        }
        override fun onMaskClick() {
            BroadOrderManager.getInstance().orderRepository.clear()
        }
    }

    private class DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            dialogWR = null
        }
    }

    private class PkResultRunnable(val activity: FragmentActivity?, val result: BroadOrderStriveResult?) : Runnable {
        override fun run() {
            val activity = activity ?: return
           playPkResultTts(activity, result)
            val cardInfo = result?.pkFailedReason
            val buttons = cardInfo?.buttons
            //  统计上报
            val event = cardInfo?.pageShowEvent
            val isExistCustomCardInfo = !buttons.isNullOrEmpty() || event != null
                    || !cardInfo?.content.isNullOrEmpty() || !cardInfo?.title.isNullOrEmpty()
            dismissLastDialog()
            //  拼装PK失败弹窗信息
           try {
               val dialog = DialogService.getInstance().showDialog(
                   activity, DialogServiceProvider.DialogInfo.Builder().apply {
                       handlePkDefaultDialogConfig(activity, this, result)
                       event?.run {
                           setPageShowEvent(this)
                       }
                       //  按钮文案
                       if (isExistCustomCardInfo) {
                           buttons?.let {
                               buttons.forEach {
                                   addButton(it)
                               }
                           }
                       } else {
                           addButton(cardInfo?.buttons?.getOrNull(0)?.text ?: R.string.hh_broadorder_i_known.getAsString())
                       }
                       //  取第一个倒计时大于0的按钮的倒计时时间
                       val timeCountInSeconds = buttons?.firstOrNull { it.timeCountInSeconds > 0 }?.timeCountInSeconds
                       if (timeCountInSeconds != null) {
                           setTimeoutMillis(timeCountInSeconds * 1000L)
                       }
                   }.build(),
                   EmptyButtonCallBack.INSTANCE
               )
               if (dialog.dialog != null) {
                   dialog.dialog!!.setOnDismissListener(DismissListener())
               }
               dialogWR = WeakReference(dialog)
           } catch (e: Exception) {
               BusinessLogger.getInstance().error(TAG, "HsgInfoFlow showPkResultDialog error ${e.message}")
           }
        }
    }

    private class EmptyButtonCallBack : DialogServiceProvider.ButtonClickCallback {
        override fun onActionClick(
            buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, extraInfo: String?
        ) {}

        override fun onMaskClick() {}

        override fun onTimeOut(buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?) {}

        companion object {
            @JvmField
            val INSTANCE = EmptyButtonCallBack()
        }
    }
}
