package com.peltelin.driver.home.model

import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.peltelin.driver.home.component.mainview.HomeListAdapter

/**
 * What one home refresh brought back. The flag says which parts were requested; each request
 * fills its own fields, which stay null when it failed or was not asked for.
 */
class HomePageInfo(var flag: Int) {

    var blockMessages: List<HHHomeMsg>? = null
    var dataInfo: List<NIndexMenuResponse.Data.Item>? = null
    var indexMenuData: NIndexMenuResponse.Data? = null
    var driverInfo: NIndexMenuResponse.Data.DriverInfo? = null
    var quickLinks: List<NIndexMenuResponse.Data.QuickLink>? = null
    var hotMapInfo: HomePopInfo.HotMapInfo? = null
    var rewardInfo: RewardInfo? = null
    var bannerInfo: BannerInfo? = null
    var newDriverActivity: HomeRewardInfo.RewardContent.NewDriverActivity? = null
    var rewardCards: List<HomeRewardInfo.RewardContent.WebCard>? = null
    var h5CardArea: List<HomeRewardInfo.RewardContent.NewDriverActivity>? = null
    var locInfo: HomeLocNetResponse.GeoInfo? = null

    /** Set once a part of the page failed to load, so the page stops showing it as loading. */
    var loadFinished = false

    /** When the last failed part was reported, in milliseconds. */
    var failedTime = 0L
        private set

    fun requestTag() {
        failedTime = System.currentTimeMillis()
    }

    /** The reward list's head and its non-empty card groups. */
    class RewardInfo(
        val head: HomeRewardInfo.RewardContent.HeadInfo?,
        val cardGroups: List<HomeRewardInfo.RewardContent.CardGroup>?
    )

    /** The carousel of activity banners, one row of the list. */
    class BannerInfo : HomeListAdapter.ItemData {
        var banners: List<HomeRewardInfo.RewardContent.BannerItem>? = null

        /** Whether the page's head shows entry buttons above the banners. */
        var hasJinGangWei = false

        /** Without entry buttons, the banners are the first thing under the page's head. */
        val isFirst: Boolean
            get() = !hasJinGangWei

        override val type: Int
            get() = HomeListAdapter.TYPE_BANNER

        override val data: Any?
            get() = this
    }

    /**
     * The list's head row: the data panel under the title, the entry buttons, the place and the
     * hot map. Each refresh copies the last one and changes only the parts it brought.
     */
    class HeaderInfo : HomeListAdapter.ItemData {
        var pageTitle: List<NIndexMenuResponse.Data.Item>? = null
        var menuItems: List<NIndexMenuResponse.Data.QuickLink>? = null
        var geoInfo: HomeLocNetResponse.GeoInfo? = null
        var hotMapInfo: HomePopInfo.HotMapInfo? = null
        var showBanner = false

        override val type: Int
            get() = HomeListAdapter.TYPE_HEADER

        override val data: Any?
            get() = this

        companion object Factory {
            fun create(last: HeaderInfo?): HeaderInfo = HeaderInfo().apply {
                if (last != null) {
                    pageTitle = last.pageTitle
                    menuItems = last.menuItems
                    geoInfo = last.geoInfo
                    hotMapInfo = last.hotMapInfo
                    showBanner = last.showBanner
                }
            }
        }
    }

    /** The row that the list shows when it has nothing else. */
    class EmptyViewInfo : HomeListAdapter.ItemData {
        override val type: Int
            get() = HomeListAdapter.TYPE_EMPTY

        override val data: Any?
            get() = this
    }
}
