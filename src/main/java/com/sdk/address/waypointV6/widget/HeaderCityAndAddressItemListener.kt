/*
 * Relays city and address item events to the header's listener, updating header state first.
 * Address edits copy the focused item's search target into mPoiSelectParam, and both edits and
 * deletions refresh the header's add and complete views.
 */
package com.sdk.address.waypointV6.widget

import android.text.Editable
import com.sdk.address.waypointV6.listener.CityAndAddressItemListener

/**
 * CityAndAddressItemListener 实现, 传递地址项的状态给 HeaderViewListener 监听者
 */
internal class HeaderCityAndAddressItemListener constructor(val header: WayPointHeaderViewV6) : CityAndAddressItemListener {

    override fun onAddressEditChanged(text: Editable?, cityAndAddressItem: WayPointCityAndAddressContainerV6) {
        // Skipped when the focused item has no search target, so the previous param values stay.
        header.currentFocusCityAddressItem.getSearchTargetAddress()?.apply {
            header.mPoiSelectParam.searchTargetAddress = this
            header.mPoiSelectParam.city_id = this.city_id
        }

        // Null text is reported as an empty string.
        header.mHeaderViewListener?.onAddressEditChanged(
            cityAndAddressItem.dataPair.addressType,
            header.mPoiSelectParam, text?.toString() ?: "")
        header.refreshAddViewAndCompleteView()
    }

    override fun onCityEditChanged(text: Editable?, cityAndAddressItem: WayPointCityAndAddressContainerV6) {
        // Uses the overload without the select param, so city edits leave mPoiSelectParam
        // untouched.
        header.mHeaderViewListener?.onAddressEditChanged(
            cityAndAddressItem.dataPair.addressType, text?.toString() ?: "")

    }

    override fun onDeleteAddressItem(wayPointCityAndAddressContainerV6: WayPointCityAndAddressContainerV6) {
        header.currentFocusCityAddressItem.clearFocus()
        header.refreshAddViewAndCompleteView()

        header.mHeaderViewListener?.onAddressItemDeleted()
    }

}
