/*
 * Bottom-style dialog that hides its message text and hands itself to a caller-supplied callback
 * once its view exists. setOnInterceptPageInitCallBack must run before the view is created,
 * because onViewCreatedImpl reads the lateinit field and throws if it is unset. After the base
 * class lays out the buttons, their top spacing is recomputed.
 */
package com.didi.sdk.business.core.modesettings.dest.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.view.dialog.kf.bottom_style.KfDialogFragment

class InterceptDialogWithCheckBox(dialogInfo: DialogServiceProvider.DialogInfo) : KfDialogFragment(dialogInfo) {

    private lateinit var mOnInterceptPageInitcallback: OnInterceptPageInitCallBack

    fun setOnInterceptPageInitCallBack(callback: OnInterceptPageInitCallBack) {
        mOnInterceptPageInitcallback = callback
    }

    override fun onViewCreatedImpl(view: View, savedInstanceState: Bundle?) {
        mOnInterceptPageInitcallback.onViewInit(this)
    }

    override fun refreshMsgView(
        content: String?,
        highlightColor: String?,
        contentGravity: Int,
        contentMaxLineCount: Int,
        titleViewShown: Boolean
    ): Boolean {
        // The message view is hidden whatever content arrives.
        getMsgView()?.visibility = View.GONE
        return false
    }

    override fun refreshButtonViews(
        button: List<DialogServiceProvider.DialogInfo.DialogButtonInfo>,
        titleViewShown: Boolean,
        msgViewShown: Boolean
    ) {
        super.refreshButtonViews(button, titleViewShown, msgViewShown)
        // Runs after super so this margin is kept: 34dp when a message is shown, none otherwise;
        // skipped unless the params are LinearLayout params.
        val btnLp = getButtonLayout()?.layoutParams as? LinearLayout.LayoutParams
        btnLp?.let { lp ->
            lp.topMargin = if(msgViewShown) resources.getDimensionPixelSize(
                R.dimen._34_dp
            ) else resources.getDimensionPixelSize(
               R.dimen._0_dp
            )
            // Reassigning the params makes the view apply the changed margin.
            getButtonLayout()?.layoutParams = lp
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the dialog once its view is ready, so the caller can fill it in.
     */
    interface OnInterceptPageInitCallBack {
        fun onViewInit(dialog: InterceptDialogWithCheckBox)
    }

}
