package com.sdk.address.address.confirm.search.page.map

import com.didi.common.map.overlay.MapElement

/** The map elements drawn for each marker tag, with the place they stand for. */
class MapElementCache {

    class Holder(val elements: List<MapElement>, val data: Any?)

    private val holders: MutableMap<String, Holder> = LinkedHashMap()

    fun put(tag: String, elements: List<MapElement>, data: Any?) {
        holders[tag] = Holder(elements, data)
    }

    fun get(tag: String?): Holder? = if (tag == null) null else holders[tag]

    fun getElements(tag: String?): List<MapElement>? = get(tag)?.elements

    fun getAll(): Map<String, Holder> = holders

    fun remove(tag: String?) {
        if (tag != null) {
            holders.remove(tag)
        }
    }

    fun clear() {
        holders.clear()
    }
}
