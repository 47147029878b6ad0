/*
 * Callbacks for an address picked from recommendations or input suggestions, and for taps on a
 * map-selection entrance.
 */
package com.sdk.address.waypointV6.widget

import com.sdk.poibase.model.RpcPoi

/**
 * 地址选择监听器
 */
interface OnAddressSelectedListener  {

    //用户选中了某个地址, rec为true表示用户选中地址点推荐的地址
    //为false表示用户选中地址点输入法的联想地址
    fun onAddressSelected(address: RpcPoi?, isRec: Boolean)

    fun onMapSelectEntranceClick(entranceType : String)

}
