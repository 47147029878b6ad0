package com.sdk.address.waypointV6.listener

import android.text.Editable
import com.sdk.address.waypointV6.widget.WayPointCityAndAddressContainerV6

/** Told by a way-point row when the user types in its address field or deletes the row. */
interface CityAndAddressItemListener {
    fun onAddressEditChanged(editable: Editable?, container: WayPointCityAndAddressContainerV6)

    fun onDeleteAddressItem(addressItem: WayPointCityAndAddressContainerV6)

    /** The row's city field changed; rows without one never call it. */
    fun onCityEditChanged(editable: Editable?, container: WayPointCityAndAddressContainerV6) {}
}
