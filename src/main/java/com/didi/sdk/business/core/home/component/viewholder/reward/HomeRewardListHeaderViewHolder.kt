/*
 * Header row of the home reward list. It shows a title and an optional "all" link that opens the
 * header's jump URL. build inflates the layout and creates the holder. bind then checks for item
 * type 7 and renders the Head. The last bound Head is kept in data, so rebinding an equal Head
 * does nothing. The click handler reads the same field, so clicks before the first successful bind
 * are ignored.
 */
package com.didi.sdk.business.core.home.component.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.HHHomeListAdapter.AbsViewHolder
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.model.HomeRewardInfo.Data.Head
import com.didi.sdk.business.core.home.util.HomeTracker
import com.didi.sdk.business.core.home.util.UrlBuilder
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

class HomeRewardListHeaderViewHolder(itemView: View): AbsViewHolder(itemView), View.OnClickListener {
    companion object {
        private val layoutId = R.layout.hh_home_layout_reward_list_header
        fun  build(layoutInflater: LayoutInflater, group: ViewGroup?): HomeRewardListHeaderViewHolder {
            // attachToRoot is false so the list, not the inflater, adds the view to its parent.
            val view = layoutInflater.inflate(layoutId, group, false)
            return HomeRewardListHeaderViewHolder(view)
        }
    }
    private val titleTv = itemView.findViewById<KfTextView>(R.id.tv_title)
    private val allTv = itemView.findViewById<KfTextView>(R.id.tv_all)
    /**
     * Last rendered Head. It is null until the first valid bind.
     */
    private var data: Head? = null

    init {
        allTv.setOnClickListener(this)
    }

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // In debug a wrong type crashes at once. In release it is logged and the row keeps
        // whatever it showed before.
        if (itemData.type != 7) {
            val exceptionMsg = "The type(${itemData.type}) mismatch," +
                    " expect type is 7"
            if (AppInfoService.getInstance().isDebug()) {
                throw IllegalStateException(exceptionMsg)
            }

            BusinessLogger.getInstance().warn(exceptionMsg)
            return
        }
        refresh(itemData.data as Head)
    }
    private fun refresh(head: Head) {
        // Skips all view updates when the new Head equals the stored one.
        if (head  == data) {
            return
        }
        data = head
        titleTv.setText(head.title)
        // A null jumpText becomes an empty string, which clears the old text.
        allTv.setText(head.jumpText ?: "")

        val jumpUrl = head.jumpUrl
        // With no usable URL the arrow drawable is removed. Otherwise the fun-order flag picks one
        // of two arrow icons.
        if (jumpUrl == null || TextUtil.isEmpty(jumpUrl)) {
            allTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            if (AppInfoService.getInstance().isFunOrderEnabled()) {
                allTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hh_home_ic_fun_order_reward_more, 0)
            } else {
                allTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hh_home_ic_home_reward_more, 0)
            }

        }
    }

    override fun onClick(v: View) {
        // No bound Head, or a Head without jumpUrl, means the click does nothing.
        val currentData = data ?: return
        currentData.jumpUrl?.let {
            val builder = UrlBuilder(it)
            // Adds the parameter fr=1 to the jump URL before launching it, and the click is
            // tracked only after the launch call.
            builder.addParam("fr", "1")
            ActionLauncher.getInstance().launch(itemView.context, builder.getUrl())
            HomeTracker.trackTouchPopupClick()
        }

    }
}
