package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * A broad-order card's answer button: its text over a small message. Its state picks the look:
 * normal, disabled, or highlighted (the grab).
 */
class BroadOrderButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val textView = KfTextView(context)
    private val subMsgView = KfTextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView.gravity = Gravity.CENTER
        textView.textSize = 18f
        subMsgView.gravity = Gravity.CENTER
        subMsgView.textSize = 12f
        subMsgView.visibility = View.GONE
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(subMsgView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setState(STATE_NORMAL)
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    fun setSubMsgVisible(visibility: Int) {
        subMsgView.visibility = visibility
    }

    fun setState(state: Int) {
        isEnabled = state != STATE_DISABLED
        val highlight = state == STATE_HIGHLIGHT
        setBackgroundResource(if (highlight) R.drawable.hh_shape_bg_btn_highlight else R.drawable.hh_shape_bg_btn_normal)
        val color = if (highlight) 0xFFFFFFFF.toInt() else 0xFF333333.toInt()
        textView.setTextColor(color)
        subMsgView.setTextColor(color)
        alpha = if (isEnabled) 1f else 0.5f
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_DISABLED = 1
        const val STATE_HIGHLIGHT = 2
    }
}
