package com.kf.universal.pay.onecar.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.kf.universal.pay.onecar.R

/**
 * A tips pop-up shown against an anchor view; subclasses give its layout (with a pay_tips_text
 * view), how the text is written, its offsets and whether an outside tap closes it.
 */
abstract class CommonPopWindow(context: Context) {

    protected val contentView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)
    protected var popWindow: PopupWindow? = null
    protected var closeCallback: (() -> Unit)? = null

    abstract fun getLayoutId(): Int

    abstract fun updateTips(text: String): CharSequence

    abstract fun updateXOffset(anchor: View): Int

    abstract fun updateYOffset(anchor: View): Int

    abstract fun updateOutsideTouchable(): Boolean

    /** Shows the tips against the anchor; onClose runs when the window's own close control closes it. */
    fun show(anchor: View, text: String, onClose: (() -> Unit)? = null) {
        closeCallback = onClose
        contentView.findViewById<TextView>(R.id.pay_tips_text)?.text = updateTips(text)
        popWindow?.dismiss()
        popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = updateOutsideTouchable()
            showAsDropDown(anchor, updateXOffset(anchor), updateYOffset(anchor))
        }
    }

    fun dismiss() {
        popWindow?.dismiss()
    }
}
