/*
 * Shows one tag as a rounded pill: an optional network icon, then text, over a left-to-right
 * gradient background. Construction inflates the layout and binds the three child views once.
 * After that, `update` can be called any number of times to redraw the same view for a new ITag.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.dp2px
import com.didi.sdk.foundation.tools.dp2pxFloat
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.parseAsColorOrRes
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.ITag

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mTvTip: KfTextView
    private lateinit var mIvIcon: NetImageView
    private lateinit var mLlContainer: LinearLayout

    companion object {
        private const val DP_RADIUS = 20f
        /**
         * Eight dp left text padding, used only when no icon is shown.
         */
        private const val TEXT_LEFT_PADDING = 8f
    }

    init {
        initView(context)
    }


    private fun initView(context: Context) {
        // Passing `this` as parent attaches the inflated layout to this FrameLayout, so the
        // children are found under `root`.
        val root = LayoutInflater.from(context).inflate(R.layout.hh_broadorder_layout_main_module_tag_info_view, this)
        mLlContainer = root.findViewById<LinearLayout>(R.id.ll_container);
        mIvIcon = root.findViewById<NetImageView>(R.id.iv_icon)
        mTvTip = root.findViewById<KfTextView>(R.id.tv_tip)
    }

    fun update(tag: ITag) {
        mTvTip.text = tag.optText()
        mTvTip.setTextColor(tag.optTextColor().parseAsColorOrRes(R.color.color_white))
        // Each branch resets both the padding and the icon visibility, so a reused view never
        // keeps state from an earlier tag.
        if (!TextUtil.isEmpty(tag.optIconUrl())) {
            // With an icon, the text padding is cleared because the icon sits to the text's left.
            mTvTip.setPadding(0, 0, 0, 0)
            mIvIcon.visibility = View.VISIBLE;
            mIvIcon.loadImage(tag.optIconUrl())
        } else {
            mIvIcon.visibility = View.GONE
            mTvTip.setPadding(TEXT_LEFT_PADDING.dp2px(), 0, 0, 0)
        }
        // Fall back to the app's primary color when the tag has no background colors
        val colors = tag.optBackgroundColors() ?: arrayOf(AppInfoService.getInstance().primaryColorStr)
        // The colors run from left to right in array order. All four corners get the same 20dp
        // radius, which rounds the pill.
        mLlContainer.background = GradientDrawable().applyGradient(
                colors.asList(),
                GradientDrawable.Orientation.LEFT_RIGHT,
                DP_RADIUS.dp2pxFloat(),
                DP_RADIUS.dp2pxFloat(),
                DP_RADIUS.dp2pxFloat(),
                DP_RADIUS.dp2pxFloat()
        )
    }

    /**
     * Returns this view itself for every direction.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

}
