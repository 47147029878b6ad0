package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet

/** The net image view that a dialog's barrage icon uses. */
class BarrageNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr)
