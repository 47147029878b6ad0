package com.didi.sdk.business.core.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.home.api.HomeRequest
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb
import com.didi.sdk.business.core.home.msg.HomeMsgHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers

/**
 * The home screen's menu ("dIndex/index"), shared by the home view and its title bar through the
 * activity's ViewModelProvider.
 */
class HHHomeViewModel : ViewModel() {

    private val _menuData = MutableLiveData<NIndexMenuResponse.Data>()
    val menuData: LiveData<NIndexMenuResponse.Data> = _menuData

    private val _msgs = MutableLiveData<List<HHHomeMsg>>()

    /** The home messages still shown (the store's block messages). */
    val msgs: LiveData<List<HHHomeMsg>> = _msgs

    /** A message stored, changed or removed (a push, a click) is read again with the others. */
    private val msgListener = object : HHHomeMsgDb.HomeMsgListenerAdapter() {
        override fun onInserted(msg: HHHomeMsg) = loadMsgs()

        override fun onUpdated(msg: HHHomeMsg) = loadMsgs()

        override fun onDeleted(msg: HHHomeMsg) = loadMsgs()
    }

    init {
        HHHomeMsgDb.getInstance().addListener(msgListener)
    }

    override fun onCleared() {
        HHHomeMsgDb.getInstance().removeListener(msgListener)
    }

    private fun loadMsgs() {
        Schedulers.executeSequencely { _msgs.postValue(HomeMsgHelper.loadAllMsgs()) }
    }

    /**
     * Asks for the menu again; a reply with data replaces the current one, while an error or an
     * empty reply keeps it. The home messages are read again from the store, off the main thread.
     */
    fun refresh() {
        loadMsgs()
        HomeRequest.doGetIndexMenu(object : NetRequestCallback<NIndexMenuResponse> {
            override fun onReceiveResponse(tag: String?, response: NIndexMenuResponse?) {
                response?.data?.let { _menuData.postValue(it) }
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
            }
        })
    }
}
