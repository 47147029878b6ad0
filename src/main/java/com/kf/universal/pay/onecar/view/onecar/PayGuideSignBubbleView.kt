/*
 * A tip bubble with text, a close button and an arrow that points either up or down. The close
 * button's click listener is set once in init. It forwards to whatever callback setContent stored
 * last, so taps before the first setContent do nothing.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kf.universal.pay.onecar.R

class PayGuideSignBubbleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private val mView = LayoutInflater.from(context).inflate(R.layout.universal_guide_sign_bubble_view, this)

    private val tvContent: TextView = mView.findViewById(R.id.sign_tips_text)
    private val btnClose: ImageView = mView.findViewById(R.id.sign_tips_close)
    private val ivIndicatorUp: ImageView = mView.findViewById(R.id.sign_tips_indicator_up)
    /**
     * Resolved lazily, so the lookup happens on the first setContent call.
     */
    private val ivIndicatorDown: ImageView by lazy {
        mView.findViewById<ImageView>(R.id.sign_tips_indicator_down)
    }

    private var mCloseListener: (() -> Unit)? = null

    init {
        btnClose.setOnClickListener {
            mCloseListener?.invoke()
        }
    }

    /**
     * A null text keeps the previous text. Exactly one of the two arrows is shown, and the arrow
     * points down by default.
     */
    fun setContent(text: String?, isDown: Boolean = true, onCloseListener: () -> Unit) {
        mCloseListener = onCloseListener
        if (null != text) tvContent.text = text
        ivIndicatorDown.visibility = if (isDown) View.VISIBLE else View.GONE
        ivIndicatorUp.visibility = if (isDown) View.GONE else View.VISIBLE
    }
}
