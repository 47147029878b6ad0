/*
 * Turns dispatch push data into dialogs: DMC hook info JSON is parsed into dialog info, which the
 * common path normalizes and passes to the dialog manager, while envelope pop info is shown in a
 * popup fragment.
 */
package com.didi.sdk.business.core.dispatch.util

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.component.DispatchPopupFragment
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.view.DialogHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.ArrayList

object DispatchDialogUtils {

    /**
     * 解析dmc hookInfo
     */
    fun getDmcHookInfo(dmcMsg: DmcMsg<DispatchDmcData.Data>): DialogInfo? {
        try {
            // Empty hook info skips parsing and falls through to return null; malformed JSON is
            // logged and also yields null.
            if (!TextUtils.isEmpty(dmcMsg.data.hookInfo)) {
                val gson = Gson()
                val exceptionInfo = gson.fromJson(dmcMsg.data?.hookInfo,
                        DispatchDmcData.ExceptionInfo::class.java)
                return exceptionInfo.dialogInfo
            }
        } catch (e: JsonSyntaxException) {
            BusinessLogger.getInstance().error("DispatchDialogUtils", "解析DMC HookInfo失败")
        }
        return null
    }

    fun showCommonDialog(context: Context, info: DialogInfo?) {
        if (info == null || TextUtils.isEmpty(info.title)) {
            return
        }
        // -1 marks no countdown; it remains for a null button list or more than two buttons.
        var countDownMillis = -1
        when (info.button?.size) {
            2 -> {
                // With two buttons the longer countdown wins, e.g. 5 s and 8 s give 8000 ms.
                val countDown = Math.max(info.button[0].timeCountInSeconds, info.button[1].timeCountInSeconds)
                countDownMillis = countDown * 1000
            }
            1 -> {
                val countDown = info.button[0].timeCountInSeconds
                countDownMillis = countDown * 1000
            }
            // An empty button list gets one highlighted default button of type 2 with the 'know'
            // string, and no countdown.
            0 -> {
                val buttons = ArrayList<DialogInfo.DialogButtonInfo>()
                val buttonInfo = DialogInfo.DialogButtonInfo()
                buttonInfo.text = context.getString(R.string.hh_dispatch_know)
                buttonInfo.is_highlight = true
                buttonInfo.type = 2
                buttons.add(buttonInfo)
                info.button = buttons
            }
            else -> {
            }
        }
        // The dialog stays at least as long as the countdown: showTime 3000 with countDownMillis
        // 8000 becomes 8000; with no countdown (-1) a null showTime becomes 0.
        info.showTime = Math.max(info.showTime ?: 0L, countDownMillis.toLong())
        DialogManager.getInstance().show(context, info)
    }

    fun showEnvelopeDialog(supportFragmentManager: FragmentManager, context: Context, popInfo: DispatchDmcData.PopInfo?) {
        if (popInfo != null && TextUtils.isEmpty(popInfo.title)) {
            return
        }
        DialogHelper.getInstance().showDialog(supportFragmentManager,
                DispatchPopupFragment(context, popInfo),
                0)
    }
}
