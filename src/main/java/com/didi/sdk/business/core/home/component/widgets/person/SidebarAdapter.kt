/*
 * Binds a list of DriverTool entries to sidebar rows, each showing an icon, a name and an optional
 * gradient badge. The adapter keeps one click listener, set through setFragment, and passes it to
 * every holder it creates. bind tags each row view with its item so that shared listener can tell
 * which tool was tapped. setFragment must run before rows are created, because each holder keeps
 * the listener it was built with.
 */
package com.didi.sdk.business.core.home.component.widgets.person

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.sidebar.SideBarFragment
import com.didi.sdk.business.core.home.model.DInfoResponse
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.parseAsColor
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.recyclerview.BaseRecyclerAdapter
import com.didi.sdk.tools.widgets.recyclerview.BaseRecyclerViewHolder

class SidebarAdapter : BaseRecyclerAdapter<DInfoResponse.DriverTool, SidebarAdapter.SideBarHolder>() {

    /**
     * Null until setFragment runs; holders built earlier keep a null listener and their rows
     * ignore clicks.
     */
    private var itemClickListener: View.OnClickListener? = null

    /** The sidebar fragment handles the rows' clicks. */
    fun setFragment(fragment: SideBarFragment) {
        itemClickListener = fragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideBarHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.hh_home_layout_side_bar_item, parent, false)
        return SideBarHolder(itemView, itemClickListener)
    }

    class SideBarHolder(itemView: View, private val itemClickListener: View.OnClickListener?) : BaseRecyclerViewHolder<DInfoResponse.DriverTool>(itemView) {

        private var mIcon: NetImageView? = null
        private var mContent: KfTextView? = null
        private var mTipsView: KfTextView? = null

        override fun findViews(itemView: View) {
            super.findViews(itemView)
            mIcon = itemView.findViewById(R.id.icon)
            mContent = itemView.findViewById(R.id.content)
            mTipsView = itemView.findViewById(R.id.tv_tips)
        }

        override fun bind(itemData: DInfoResponse.DriverTool, position: Int) {
            setItemEnabled(true)
            // An empty icon URL falls back to a bundled drawable, picked by the overseas flag;
            // otherwise the URL is loaded.
            if (itemData.mToolIconUrl.isEmpty()) {
                if (AppInfoService.getInstance().isOverseas()) {
                    mIcon?.loadImage(R.drawable.hh_home_ic_fun_order_go_pick_station_default)
                } else {
                    mIcon?.loadImage(R.drawable.hh_home_icon_go_pick_station_default)
                }
            } else {
                mIcon?.loadImage(itemData.mToolIconUrl)
            }
            mContent?.text = itemData.mToolName
            // Only overseas rows get white text; other rows keep the color from the layout.
            if (AppInfoService.getInstance().isOverseas()) {
                mContent?.setTextColor(ContextProviderService.getInstance().getContext().getColor(R.color.color_white))
            }

            refreshTips(itemData)

            // The shared listener reads this tag to find the tapped tool, so it must be reset on
            // every bind of a recycled row.
            mItemView.tag = itemData
            mItemView.setOnClickListener(itemClickListener)
        }

        private fun refreshTips(data: DInfoResponse.DriverTool) {
            // The badge shows only when tipsText is non-empty.
            val tipsData = if (!TextUtil.isEmpty(data.tipsText)) data else null
            if (tipsData != null) {
                mTipsView!!.visibility = View.VISIBLE
                mTipsView!!.setText(tipsData.tipsText)
                // If the text color string can't be parsed, black is used; the background colors
                // rely on parseAsColor's own default.
                mTipsView!!.setTextColor(data.tipsTextColor.parseAsColor(Color.BLACK))

                val drawable = GradientDrawable()
                // The background runs left to right from the start color to the end color, with
                // rounded corners and a 1dp stroke.
                drawable.colors = intArrayOf(tipsData.tipsBgStartColor.parseAsColor(), tipsData.tipsBgEndColor.parseAsColor())
                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                drawable.cornerRadius = R.dimen._10_5_dp.getAsPixels().toFloat().toFloat()
                drawable.setStroke(R.dimen._1_dp.getAsPixels(), tipsData.tipsBgStrokeColor.parseAsColor())

                mTipsView!!.background = drawable

            } else {
                // Hiding the view here also clears a badge left over from the row's previous item.
                mTipsView!!.visibility = View.GONE
            }

        }

    }

}
