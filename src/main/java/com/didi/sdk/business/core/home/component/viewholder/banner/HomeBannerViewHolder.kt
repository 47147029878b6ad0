/*
 * Shows a carousel of marketing banners in the home list and handles taps on them. The adapter
 * creates it with build, then calls bind with a full item or bindPartial with a payload map. Both
 * paths go through refresh, which sends an impression for each item and resets the carousel only
 * when the items differ from the held list. Taps come back through OnBannerClick, which records
 * the click and then opens a web page or a deep link, depending on the jump type.
 */
package com.didi.sdk.business.core.home.component.viewholder.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.util.AdTrackHelper
import com.didi.sdk.business.core.home.util.HomeTrackHelper
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.tools.utils.ProhibitInterceptionUtil
import com.youth.banner.listener.OnBannerListener

/**
 * 首页活动banner ViewHolder
 */
internal class HomeBannerViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView),
    OnBannerListener<HhBannerView.BannerItemData> {
    companion object {
        private val LAYOUT_ID = R.layout.hh_home_layout_reward_banner_carousel_item

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeBannerViewHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeBannerViewHolder(view)
        }

    }

    private val mBannerView = itemView.findViewById<HhBannerView>(R.id.iv_reward_banner)
    /**
     * This same list object is handed to setData, so it is cleared and refilled in place instead
     * of being replaced.
     */
    private var mBannerList: MutableList<HhBannerView.BannerItemData> = mutableListOf()

    init {
        // Registered once per holder, so taps on whatever data is later bound still reach
        // OnBannerClick.
        mBannerView.setOnBannerListener(this)
    }

    /**
     * Only the "dt" key is read. If it is missing or null, the banner stays as it was.
     */
    override fun bindPartial(payloads: Map<String, Any?>) {
        (payloads["dt"] as HomePageInfo.BannerInfo?)?.let { bannerInfo ->
            refresh(bannerInfo)
        }
    }

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // Type 11 is the only type this holder renders. A mismatch throws in debug builds but is
        // only logged in release, and the earlier content stays on screen.
        if (itemData.type != 11) {
            val errorMsg = "The type(${itemData.type}) mismatch, expect type is 11"
            if (AppInfoService.getInstance().isDebug()) {
                throw IllegalStateException(errorMsg)
            } else {
                BusinessLogger.getInstance().log(errorMsg)
            }
        } else {
            refresh(itemData.data as HomePageInfo.BannerInfo)
        }
    }

    private fun refresh(bannerInfo: HomePageInfo.BannerInfo) {
        // Impressions are sent on every refresh, even when the list is unchanged, because they
        // come before the equality check.
        bannerInfo.items?.forEach {
            val logData = it.logData
            HomeTrackHelper.trackMarketingResourceShow(logData, "", LocationService.getInstance().getCityId(), DriverInfoService.getInstance().getDriverId())
            AdTrackHelper.doSendReq(it.impTracks)
        }

        // 数据未变化时不重新设置 banner
        if (mBannerList == bannerInfo.items) {
            return
        }
        // When items is null, the held list is emptied and the carousel is given an empty list.
        mBannerList.clear()
        bannerInfo.items?.let { mBannerList.addAll(it) }
        mBannerView.setData(mBannerList)
    }

    override fun OnBannerClick(itemData: HhBannerView.BannerItemData, position: Int) {
        // While interception is prohibited, the tap is ignored completely and nothing is tracked.
        var prohibitInterceptionState = ProhibitInterceptionUtil.isProhibited()

        if (!prohibitInterceptionState) {
            // Every banner item is assumed to be a RewardItem.
            val rewardItem = itemData as HomeRewardInfo.Data.RewardItem
            //Banner打点
            HomeTrackHelper.trackMarketingResourceClick(rewardItem.logData, "")

            AdTrackHelper.doSendReq(rewardItem.clickTracks)

            // Any jump type other than "h5" or "applets" is tracked but opens nothing.
            when (rewardItem.jumpUrlType) {
                "h5" -> ActionLauncher.getInstance().launch(itemView.context, rewardItem.jumpUrl) //直接打开 H5 页
                "applets" -> DeepLinkRouter.getInstance().route(rewardItem.jumpUrl) //小程序跳转
            }
        }
    }
}
