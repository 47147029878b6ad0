/*
 * Holds the state of a tabbed message list. requestListWithTabs records the tab, page number and
 * refresh type, then starts MsgTabRequest, which reports back to this class. Responses and errors
 * switch to the main thread and are routed by mPageNumber: 1 appends a page, any other value
 * replaces the list, and tab type -9999 only hides the footer. Results are published through
 * LiveData, and the accumulated list is kept in mInfos. When page number 2 fails, the list falls
 * back to the PagerCache entry for the tab.
 */
package com.didi.sdk.business.core.msg.msgbox.view.msglist.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.business.core.msg.api.model.UnReadMsgCountChangedMsg
import com.didi.sdk.business.core.msg.api.sdk.PagerCache
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParams
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParamsManager
import com.didi.sdk.tools.utils.Schedulers

class MsgViewModel : ViewModel(), MsgTabRequest.Callback {

    companion object {

        /**
         * Footer states posted to currentType. controlMore picks SHOW_LOAD_MORE when at least 10
         * items came back, otherwise SHOW_NO_MORE.
         */
        const val SHOW_LOAD_MORE = "SHOW_LOAD_MORE"
        const val SHOW_NO_MORE = "SHOW_NO_MORE"
        const val HIDE_MORE = "HIDE_MORE"
    }

    private val _homeMsgList = MutableLiveData<ArrayList<HomeMsg>>()
    val homeMsgList: LiveData<ArrayList<HomeMsg>> = _homeMsgList;

    private val _emptyShowing = MutableLiveData<Boolean>()
    val emptyShowing: LiveData<Boolean> = _emptyShowing

    private val _msgCount = MutableLiveData<UnReadMsgCountChangedMsg>()
    val msgCount: LiveData<UnReadMsgCountChangedMsg> = _msgCount

    private val _currentType = MutableLiveData<String>()
    val currentType: LiveData<String> = _currentType

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading

    private val _showRefresh = MutableLiveData<Boolean>()
    val showRefresh: LiveData<Boolean> = _showRefresh

    private val _tabs = MutableLiveData<List<PagerInfo.Tab>>()
    val tabs: LiveData<List<PagerInfo.Tab>> = _tabs

    //最近一次请求完成时的tab type
    private val _loadmoretype = MutableLiveData<Int>()
    /**
     * Set to mTabType when a response or error arrives, before the hop to the main thread.
     */
    val moreType: LiveData<Int> = _loadmoretype

    var mTabType: Int = 0
    var mRefreshType: Int = 0

    var mPageNumber: Int = 0

    /**
     * Appended on load-more, cleared and refilled on refresh. homeMsgList is always given this
     * same instance.
     */
    private val mInfos: ArrayList<HomeMsg> = ArrayList()

    private var mParamsManager: RequestParamsManager? = null

    var request: MsgTabRequest? = null

    init {
        request = MsgTabRequest()
        request?.setCallback(this)
    }

    /**
     * The response handlers read mTabType, mPageNumber and mRefreshType only when the callback
     * runs. A new call made before the previous reply arrives therefore changes how that reply is
     * handled.
     */
    fun requestListWithTabs(paramsManager: RequestParamsManager, params: RequestParams) {
        mParamsManager = paramsManager
        mTabType = params.tabType
        mPageNumber = params.pageNumber
        mRefreshType = params.refreshType
        val target = mRefreshType;
        request?.loadList(mTabType,target)
    }

    /**
     * True only when data and its list exist and the list has at least one item.
     */
    private fun valid(info: PagerInfo?): Boolean {
        return info?.data != null && info.data!!.mList != null && info.data!!.mList!!.size > 0
    }

    override fun onReceiveResponse(result: PagerInfo?) {
        _loadmoretype.value = mTabType
        // Tab type -9999 takes this path even on a failed or null result. dealData then returns at
        // once if data is null.
        if ((result?.data != null && result.errno == 0) || mTabType == -9999 ) {
            Schedulers.executeOnMainThread {

                if (mPageNumber != 1)
                    // Only responses whose page number is not 1 are written to the cache.
                    PagerCache.getInstance().updateCache(mTabType, result)

                _showLoading.value = false
                //请求完成才显示tab
                dealData(result)
            }
        } else {
            // 没有数据要隐藏加载更多popup
            doNothingElse()
        }
    }

    override fun onReceiveError() {
        _loadmoretype.value = mTabType
        doNothingElse()
    }

    private fun doNothingElse() {
        Schedulers.executeOnMainThread {
            _showLoading.value = false
            // On page number 2, the refresh indicator is stopped and any cached data for the tab
            // is shown again. Every other page number just hides the footer.
            if (mPageNumber == 2) {
                _showRefresh.value = false
                if (PagerCache.getInstance().isCached(mTabType)) dealData(PagerCache.getInstance().cachedInfo)
            } else {
                hideMore()
            }
        }
    }

    private fun dealData(info: PagerInfo?) {
        if (info?.data == null) {
            return
        }
        // Every item is stamped with the tab it was loaded for.
        if (info?.data!!.mList != null) for (item in info?.data!!.mList!!) {
            item.msgTabType = mTabType
        }
        // Tabs are replaced only when the response carries at least one, so an empty list keeps
        // the earlier tabs.
        if((info.data!!.mTabDatas?.size ?: 0) > 0){
            _tabs.value = info.data!!.mTabDatas
        }
        if (mTabType == -9999) {
            hideMore()
        } else if (mPageNumber == 1) {
            dealMoreData(info!!, mRefreshType)
        } else {
            dealRefreshData(info!!)
        }
    }

    private fun hideMore(){
        _currentType.value = HIDE_MORE;
        _showRefresh.value = false
    }

    private fun dealMoreData(info: PagerInfo?, currentPage: Int) {

        _emptyShowing.value = false

        if (valid(info)) {
            info?.data?.mList?.let { mInfos.addAll(it) }
            // The refresh type given to requestListWithTabs is stored as the current page, but
            // only when the page had items.
            mParamsManager?.setCurrentPage(currentPage)
            val size = info?.data?.mList?.size ?: 0
            // For example, 10 items give SHOW_LOAD_MORE and 7 items give SHOW_NO_MORE.
            controlMore(size >= 10)
            _homeMsgList.value = mInfos
        } else {
            //加载更多没有数据了，显示“没有更多了”
            _currentType.value = SHOW_NO_MORE;
        }
    }

    private fun dealRefreshData(info: PagerInfo) {
        _showRefresh.value = false
        // The page is reset to 1 whether or not the refresh returned items.
        mParamsManager?.setCurrentPage(1)
        if (valid(info)) {
            _emptyShowing.value = false
            mInfos.clear()
            mInfos.addAll(info.data!!.mList!!)
            // After clear, this size equals the new page's size, so the same 10-item threshold
            // applies as on load-more.
            controlMore(mInfos.size >= 10)
            _homeMsgList.value = mInfos
        } else {
            //刷新没有数据的情况：已有数据的时候，不会显示空页面，继续显示已有的数据
            if (mInfos.size > 0) {
                hideMore()
            } else {
                _emptyShowing.value = true
            }
        }
    }

    private fun controlMore(showLoadingMore: Boolean) {
        if (showLoadingMore) {
            _currentType.value = SHOW_LOAD_MORE
        } else {
            _currentType.value = SHOW_NO_MORE
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun updateMsgCount(msgCount: UnReadMsgCountChangedMsg){
        _msgCount.value = msgCount
    }
}
