package com.didi.sdk.business.core.hotmap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.business.core.hotmap.presenter.HotMapPresenter

/**
 * The hot map panel's list: the news banner and the dispatch center card from the index reply, then
 * the titled recommended places. It takes both replies as the presenter's callback.
 */
class RecommendListAdapter(private val listener: OnRecommendListListener?) :
    RecyclerView.Adapter<BaseViewHolder>(), HotMapPresenter.HotMapPresenterCallback {

    lateinit var mInflater: LayoutInflater
    private val indexItems = ArrayList<KFPanelInfo.IMultiItemType>()
    private val recommendItems = ArrayList<KFPanelInfo.IMultiItemType>()

    override fun onIndexLoaded(response: String?, xHotMapInfo: XHotMapInfoResponse.XHotMapInfo?) {
        indexItems.clear()
        xHotMapInfo?.topBanner?.let { indexItems.add(KFPanelInfo.Item(KFPanelInfo.TYPE_BROADCAST, it, null)) }
        // A missing reply still shows the dispatch center card, in its error state.
        indexItems.add(KFPanelInfo.Item(KFPanelInfo.TYPE_TOP_CARD, xHotMapInfo, null))
        notifyDataSetChanged()
    }

    override fun onRecommendLoaded(title: String?, recommendList: ArrayList<RecommendListResponse.RecommendItem>?) {
        recommendItems.clear()
        if (!recommendList.isNullOrEmpty()) {
            recommendItems.add(KFPanelInfo.Item(KFPanelInfo.TYPE_TITLE, null, title))
            recommendList.forEach { recommendItems.add(KFPanelInfo.Item(KFPanelInfo.TYPE_RECOMMEND, it, null)) }
        }
        notifyDataSetChanged()
    }

    private fun itemAt(position: Int) =
        if (position < indexItems.size) indexItems[position] else recommendItems[position - indexItems.size]

    override fun getItemCount() = indexItems.size + recommendItems.size

    override fun getItemViewType(position: Int) = itemAt(position).itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (!this::mInflater.isInitialized) {
            mInflater = LayoutInflater.from(parent.context)
        }
        return when (viewType) {
            KFPanelInfo.TYPE_BROADCAST ->
                BroadcastViewHolder(mInflater.inflate(R.layout.hh_hotmapv2_item_broadcast, parent, false))
            KFPanelInfo.TYPE_TOP_CARD ->
                TopCardViewHolder(mInflater.inflate(R.layout.hh_hotmapv2_item_top_card, parent, false), listener)
            KFPanelInfo.TYPE_TITLE ->
                RecommendTitleViewHolder(mInflater.inflate(R.layout.hh_hotmapv2_item_recommend_title, parent, false))
            else ->
                RecommendCardViewHolder(mInflater.inflate(R.layout.hh_hotmapv2_item_recommend_card, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(itemAt(position))
    }

    /** What the driver does in the list: navigate to a place, take the dispatch center, tap a place. */
    interface OnRecommendListListener {
        fun onNaviClick(item: RecommendListResponse.RecommendItem)
        fun onRecommend(poiInfo: MapServiceProvider.PoiInfo)
        fun onRecommendClick(clickParam: MapServiceProvider.ClickParam)
    }
}
