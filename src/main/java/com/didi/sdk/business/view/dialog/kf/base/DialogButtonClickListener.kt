/*
 * Handles a tap on a dialog button: ignores rapid repeat taps, stops the fragment's dismiss timer,
 * records the button's click event, then runs the fragment's button handling either at once or,
 * when the button's scheme handling returns true, later through a Runnable left on the fragment.
 * Any notice parameter is then sent to the dialog config's callback.
 */
package com.didi.sdk.business.view.dialog.kf.base

import android.view.View
import android.widget.TextView
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil

internal class DialogButtonClickListener(
    private val textView: TextView,
    private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo,
    private val fragment: AbsDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) return
        // 点击掐掉定时
        fragment.timer?.cancel()
        // Nulling the field after cancel leaves the fragment with no stopped timer to cancel
        // again.
        fragment.timer = null
        // Tracking is skipped when there is no click event or its id is empty.
        buttonInfo.clickEvent?.takeIf { !TextUtil.isEmpty(it.id) }?.let {
            AppInfoHolder.getInstance().track(it.id, it.params)
        }

        // 先结算Scheme, 如果结算生效了, 延后执行窗中点击事件
        val isDelay = if (buttonInfo.scheme_type != 0) {
            AbsDialogFragment.handleButtonScheme(fragment.requireActivity(), buttonInfo)
        } else {
            false
        }
        if (isDelay) {
            // The Runnable is only stored here, not run.
            fragment.temporaryBtnClickCallback = Runnable {
                fragment.performHandleButtonClicked(textView, buttonInfo)
            }
        } else {
            fragment.performHandleButtonClicked(textView, buttonInfo)
        }

        // 触发事件通知
        if (buttonInfo.hasNoticeParam()) {
            buttonInfo.noticeParam?.takeIf { it.isNotEmpty() }?.let {
                DialogService.getInstance().dialogConfig?.callback?.notifyDialogAction(it)
            }
        }
    }
}
