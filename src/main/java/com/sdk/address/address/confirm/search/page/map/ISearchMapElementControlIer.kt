package com.sdk.address.address.confirm.search.page.map

import com.didi.common.map.overlay.MapElement

/** The markers of the search-confirm map: the search results and the place picked among them. */
interface ISearchMapElementControlIer {
    /** Unselects the picked place (dropping it when it was not a search result) and fits the results. */
    fun resetSearchList()

    /** Shows searchPoiDataPair as the picked place, hiding the others first when asked. */
    fun showSelectMarker(isGoneOtherMarkers: Boolean, searchPoiDataPair: SearchPoiDataPair)

    /** Replaces the results on the map with addresses and fits the camera to them. */
    fun addSearchListMarkers(addresses: List<SearchPoiDataPair>)

    fun setCurrentIsSelected(isSelect: Boolean)

    /** The elements of the picked place while it is selected, else null. */
    fun getCurrentSelectedMarkers(): List<MapElement>?

    fun setLang(lang: String?)
}
