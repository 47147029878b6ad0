/*
 * Shows one tag as a rounded pill with an optional network icon, a colored label and a gradient
 * background. The layout is inflated into this FrameLayout at construction and its three child
 * views are cached. Each call to update then rewrites the text, icon visibility, padding and
 * background from an ITag, so one view can be rebound to different tags.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.dp2px
import com.didi.sdk.foundation.tools.dp2pxFloat
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.parseAsColor
import com.didi.sdk.foundation.tools.parseAsColorOrRes
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.ITag
import com.peltelin.driver.R

class TagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mIvIcon: NetImageView
    private lateinit var mLlContainer: LinearLayout
    private lateinit var mTvTip: KfTextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_main_module_tag_info_view, this).run {
            mLlContainer = findViewById<LinearLayout>(R.id.ll_container)
            mIvIcon = findViewById<NetImageView>(R.id.iv_icon)
            mTvTip = findViewById<KfTextView>(R.id.tv_tip)
        }
    }

    fun update(tag: ITag) {
        mTvTip.text = tag.optText()
        mTvTip.setTextColor(tag.optTextColor().parseAsColorOrRes(R.color.color_white))
        // Padding and visibility are set on both branches because the view may be rebound: with an
        // icon the text gets no inset, and without one the icon is GONE and the text is inset by
        // TEXT_LEFT_PADDING dp.
        if (!TextUtil.isEmpty(tag.optIconUrl())) {
            mTvTip.setPadding(0, 0, 0, 0)
            mIvIcon.visibility = VISIBLE
            mIvIcon.load(tag.optIconUrl())
        } else {
            mIvIcon.visibility = GONE
            mTvTip.setPadding(TEXT_LEFT_PADDING.dp2px(), 0, 0, 0)
        }
        //background
        val backgroundColors = tag.optBackgroundColors()
            ?: arrayOf(AppInfoService.getInstance().primaryColorStr)
        // Without tag colors, a one-item list of the app's primary color is used, and all four
        // corners share the DP_RADIUS radius.
        mLlContainer.background = GradientDrawable().applyGradient(
            backgroundColors.asList(),
            GradientDrawable.Orientation.LEFT_RIGHT,
            DP_RADIUS.dp2pxFloat(), DP_RADIUS.dp2pxFloat(),
            DP_RADIUS.dp2pxFloat(), DP_RADIUS.dp2pxFloat()
        )
    }

    companion object {
        /**
         * Both values are in dp and are turned into pixels on each use.
         */
        private const val TEXT_LEFT_PADDING = 8f
        private const val DP_RADIUS = 20F
    }

}
