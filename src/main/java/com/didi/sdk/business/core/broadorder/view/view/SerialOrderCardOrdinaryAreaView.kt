package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The body of a serial order's card: what is read out for the order and its extra information.
 */
class SerialOrderCardOrdinaryAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = KfTextView(context)
    private val extraView = KfTextView(context)

    init {
        orientation = VERTICAL
        titleView.textSize = 16f
        extraView.textSize = 13f
        addView(titleView)
        addView(extraView)
    }

    fun bindData(order: BroadOrder) {
        show(titleView, order.mPlayTxt)
        show(extraView, order.mExtraInfo)
    }

    private fun show(view: KfTextView, text: String?) {
        view.text = text
        view.visibility = if (TextUtil.isEmpty(text)) View.GONE else View.VISIBLE
    }
}
