/*
 * Renders the header row of a home reward list: a title plus an optional link text that gets a
 * trailing drawable when a jump URL is present. The adapter creates it through build and calls
 * bind, which checks the item type before casting and caching the header data. The cached header
 * is shared by refresh, which skips unchanged data, and onClick, which reads its URL to launch a
 * page and record a click.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.util.UrlBuilder
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.HomeListAdapter.AbsViewHolder
import com.peltelin.driver.home.component.mainview.HomeListAdapter.ItemData
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.util.TrackUtil

internal class HomeRewardListHeaderViewHolder(
        itemView: View
) : AbsViewHolder(itemView), View.OnClickListener {
    private var _data: HomeRewardInfo.RewardContent.HeadInfo? = null
    private val mTitleTv = itemView.findViewById<KfTextView>(R.id.tv_title)
    /**
     * The listener is attached once at construction; taps do nothing until bound data carries a
     * jumpUrl.
     */
    private val mAllTv = itemView.findViewById<KfTextView>(R.id.tv_all).apply {
        setOnClickListener(this@HomeRewardListHeaderViewHolder)
    }

    override fun bind(itemData: ItemData, position: Int) {
        val type = itemData.type
        val expectType = HomeListAdapter.TYPE_REWARD_HEAD
        if (type != expectType) {
            val message = "The type($type) mismatch, expect type is $expectType"
            // Fail fast in debug builds, only log otherwise
            if (AppInfoService.getInstance().isDebug()) {
                // error throws IllegalStateException, so the log call below runs only in non-debug
                // builds.
                error(message)
            }
            BusinessLogger.getInstance().logError(message)
        } else {
            // The type check above is what this cast relies on; data of another class would throw
            // ClassCastException.
            val data = itemData.data as HomeRewardInfo.RewardContent.HeadInfo
            refresh(data)
        }
    }

    private fun refresh(data: HomeRewardInfo.RewardContent.HeadInfo) {
        // Skips view updates when rebinding equal data; the first bind always proceeds because the
        // cache starts null.
        if (data == _data) {
            return
        }

        _data = data
        mTitleTv.text = data.title
        mAllTv.text = data.jumpText ?: ""
        val jumpUrl = data.jumpUrl
        if (jumpUrl == null || TextUtil.isEmpty(jumpUrl)) {
            // Zero ids clear every compound drawable, so a null or empty URL shows no trailing
            // icon.
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hh_main_ic_home_reward_more, 0)
        }
    }

    override fun onClick(v: View) {
        _data?.jumpUrl?.let { url ->
            val newUrl = UrlBuilder(url).apply {
                addParam("fr", "1")
            }.getUrl()
            ActionLauncher.getInstance().launch(itemView.context, newUrl)
            TrackUtil.trackRewardAllClick()
        }
    }

    companion object {
        private val LAYOUT_ID = R.layout.hh_main_layout_home_reward_list_header

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardListHeaderViewHolder {
            // attachToRoot is false because the list attaches the view itself; root only supplies
            // layout params.
            val view: View = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeRewardListHeaderViewHolder(view)
        }
    }
}
