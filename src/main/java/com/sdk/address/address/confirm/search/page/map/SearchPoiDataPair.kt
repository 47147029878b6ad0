package com.sdk.address.address.confirm.search.page.map

import com.sdk.poibase.model.RpcPoi

/**
 * A place shown as a marker on the search-confirm map: its poi, where it came from (a result of
 * the search list, a child of one, or the place picked on the second page), its marker tag and
 * whether it is the selected one.
 */
class SearchPoiDataPair(
    var rpcPoi: RpcPoi?,
    var poi_source_type: String
) {
    var tag: String = ""
    var isSelected: Boolean = false
    var z_index: Int = 0
    var priority: Int = 0

    companion object {
        const val SEARCH_PAGE_MAIN_POI_TYPE = "search_page_main_poi_type"
        const val SEARCH_PAGE_CHILD_POI_TYPE = "search_page_child_poi_type"
        const val SECOND_PAGE_POI_TYPE = "second_page_poi_type"

        /** The pair of poi, tagged by its poi id (or its position when it has none). */
        @JvmStatic
        fun create(poi: RpcPoi?, sourceType: String): SearchPoiDataPair {
            val pair = SearchPoiDataPair(poi, sourceType)
            val info = poi?.base_info
            pair.tag = sourceType + "_" + (info?.poi_id ?: "${info?.lat},${info?.lng}")
            return pair
        }
    }
}
