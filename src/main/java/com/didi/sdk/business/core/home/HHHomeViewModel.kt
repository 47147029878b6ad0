package com.didi.sdk.business.core.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.home.api.HomeRequest
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * The home screen's menu ("dIndex/index"), shared by the home view and its title bar through the
 * activity's ViewModelProvider.
 */
class HHHomeViewModel : ViewModel() {

    private val _menuData = MutableLiveData<NIndexMenuResponse.Data>()
    val menuData: LiveData<NIndexMenuResponse.Data> = _menuData

    /**
     * Asks for the menu again; a reply with data replaces the current one, while an error or an
     * empty reply keeps it.
     */
    fun refresh() {
        HomeRequest.doGetIndexMenu(object : NetRequestCallback<NIndexMenuResponse> {
            override fun onReceiveResponse(tag: String?, response: NIndexMenuResponse?) {
                response?.data?.let { _menuData.postValue(it) }
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
            }
        })
    }
}
