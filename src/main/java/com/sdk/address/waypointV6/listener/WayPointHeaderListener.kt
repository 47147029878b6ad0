package com.sdk.address.waypointV6.listener

import android.widget.EditText
import com.sdk.poibase.PoiSelectParam

/** What the way-point page hears from its header of rows. */
interface WayPointHeaderListener {
    fun onCityEditFocusChanged(hasFocus: Boolean, editText: EditText)

    fun onCityEditFocused()

    fun onAddressItemFocused(addressType: Int, param: PoiSelectParam<*, *>, query: String)

    fun onAddressEditFocused()

    fun onAddressEditChanged(addressType: Int, param: PoiSelectParam<*, *>, query: String)

    fun onAddressItemAdded()

    /** A row's city field changed to query. */
    fun onAddressEditChanged(addressType: Int, query: String)

    fun onAddressItemDeleted()
}
