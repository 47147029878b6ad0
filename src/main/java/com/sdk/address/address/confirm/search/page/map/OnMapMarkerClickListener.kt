package com.sdk.address.address.confirm.search.page.map

/** Told when a search marker that is not yet selected is tapped. */
interface OnMapMarkerClickListener {
    fun onMarkerClick(tag: String, searchPoiDataPair: SearchPoiDataPair)
}
