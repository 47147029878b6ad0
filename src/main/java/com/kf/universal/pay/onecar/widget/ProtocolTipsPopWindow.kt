/*
 * Gives the month-pay protocol tip popup a fixed layout, fixed offsets from the anchor and the
 * plain tip text, on top of CommonPopWindow. Its close icon is wired at construction.
 */
package com.kf.universal.pay.onecar.widget

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.kf.universal.pay.onecar.R

class ProtocolTipsPopWindow(context: Context) : CommonPopWindow(context) {

    override fun getLayoutId(): Int {
        return R.layout.month_pay_protocol_tips
    }

    override fun updateTips(text: String): CharSequence {
        return text
    }

    override fun updateXOffset(anchor: View): Int {
        return -180
    }

    override fun updateYOffset(anchor: View): Int {
        return -40
    }

    override fun updateOutsideTouchable(): Boolean {
        return false
    }

    init {
        // The close icon dismisses the popup if one exists, then runs closeCallback if one is set.
        contentView.findViewById<ImageView>(R.id.pay_tips_close).setOnClickListener {
            popWindow?.dismiss()
            closeCallback?.invoke()
        }
    }
}
