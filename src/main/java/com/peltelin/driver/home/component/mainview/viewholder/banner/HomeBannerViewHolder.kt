/*
 * Shows a carousel of marketing banners in the home list. Full binds and "dt" partial payloads
 * both go through refresh, which sets the row's top margin and reports an impression event and
 * tracking request for each banner. It then reloads the carousel only when the banner list differs
 * from the copy this holder keeps. Clicks come back through OnBannerClick, which debounces,
 * reports the click and routes by jump type.
 */
package com.peltelin.driver.home.component.mainview.viewholder.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.core.home.util.AdTrackHelper
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomePageInfo.BannerInfo
import com.peltelin.driver.home.model.HomeRewardInfo.RewardContent.BannerItem
import com.youth.banner.listener.OnBannerListener

/**
 * 首页：运营banner
 */
class HomeBannerViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView), OnBannerListener<HhBannerView.BannerItemData> {
    companion object {
        private val LAYOUT_ID = R.layout.hh_main_layout_home_reward_banner_carousel_item
        fun build(layoutInflater: LayoutInflater, group: ViewGroup?): HomeBannerViewHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, group, false)
            return HomeBannerViewHolder(view)
        }
    }

    private val mBannerView: HhBannerView
    private val mBannerList: MutableList<HhBannerView.BannerItemData> = ArrayList()

    init {
        mBannerView = itemView.findViewById(R.id.iv_reward_banner)
        mBannerView.setOnBannerListener(this)
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        // Only the "dt" key is read; a missing or null value leaves the view as it was.
        payloads["dt"]?.let {
            refresh(it as BannerInfo)
        }
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        if (itemData.type != HomeListAdapter.TYPE_BANNER) {
            val msg = "The type(" + itemData.type + ") mismatch, expect type is 11"
            // On a type mismatch, debug builds throw and release builds only log, keeping the
            // previous content.
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(msg)
            } else {
                BusinessLogger.getInstance().log(msg)
            }
        } else {
            refresh(itemData.data as BannerInfo)
        }
    }

    private fun refresh(bannerInfo: BannerInfo) {
        // The cast assumes RecyclerView layout params; a first banner block sits 10dp down, later
        // ones 44.5dp.
        itemView.layoutParams.let {
            it as RecyclerView.LayoutParams
        }.topMargin = if (bannerInfo.isFirst) {
            R.dimen.__10_dp.getAsPixels()
        } else {
            R.dimen.__44_5_dp.getAsPixels()
        }

        // Impressions are sent before the equality check, so a rebind with an unchanged list
        // reports every banner again.
        bannerInfo.banners?.forEach {
            AppInfoHolder.getInstance().trackEvent("hh_mkt_resource_sw", it.logData)
            AdTrackHelper.doSendReq(it.impTracks)
        }

        // Lists are compared element by element, so matching contents skip the carousel reset; a
        // null banners value never equals the held list and empties the carousel.
        if (mBannerList == bannerInfo.banners) {
            return
        }
        mBannerList.clear()

        bannerInfo.banners?.let {
            mBannerList.addAll(it)
        }

        mBannerView.setData(mBannerList)
    }

    /**
     * 点击banner
     */
    override fun OnBannerClick(itemData: HhBannerView.BannerItemData, position: Int) {
        // Rapid repeat clicks are dropped before any tracking.
        if (ClickUtils.isFastClick()) {
            return
        }

        // The cast assumes every carousel item is a BannerItem, otherwise a ClassCastException is
        // thrown.
        val bannerItemData: BannerItem = itemData as BannerItem
        AppInfoHolder.getInstance().trackEvent("hh_mkt_resource_ck", bannerItemData.logData)
        AdTrackHelper.doSendReq(bannerItemData.clickTracks)

        // Only "applets" (deep link route) and "h5" (launch from this view's context) navigate;
        // other or null types still record the click but go nowhere.
        bannerItemData.jumpUrlType?.let {
            when (bannerItemData.jumpUrlType) {
                "applets" -> {
                    DeepLinkRouter.getInstance().route(bannerItemData.jumpUrl)
                }
                "h5" -> {
                    ActionLauncher.getInstance().launch(itemView.context, bannerItemData.jumpUrl)
                }
            }
        }
    }
}
