/*
 * Caps the scroll view's height at a limit taken from the maxHeight XML attribute or from
 * setMaxHeight. When a limit is set, the parent's height spec is replaced by an AT_MOST spec, so
 * the view grows with its content up to that limit.
 */
package com.peltelin.driver.order_serving.serving.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.peltelin.driver.R

class MaxHeightScrollView @JvmOverloads constructor(context: Context, attributes: AttributeSet?=null, defStyleAttr: Int = 0): ScrollView(context, attributes, defStyleAttr) {
    /**
     * Zero or below means no cap.
     */
    var maxH = 0
    fun setMaxHeight(height: Int) {
        maxH = height
    }

    // When a max height is set, the content is measured with at most that height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec: Int? = if (maxH > 0) MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec!!)
    }

    init {
        val typeArray = context.obtainStyledAttributes(attributes, R.styleable.MaxHeightScrollView)
        // maxH is already 0 here, so it stays 0 when the attribute is absent; match_parent or
        // wrap_content read as negative values and leave the cap off.
        maxH = typeArray.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight,maxH)
        typeArray.recycle()
    }
}
