/*
 * Converts points from the map.outer LatLng type into the common.map LatLng type, one at a time or
 * as a whole list, copying only latitude and longitude.
 */
package com.didi.sdk.walknavigationline.util

import com.didi.map.outer.model.LatLng

class CommonUtil {
    companion object {
        /**
         * 将map.outer的LatLng对象转为common.map的LatLng对象
         */
        fun convertToCommonLatLng(latLng: LatLng): com.didi.common.map.model.LatLng {
            return com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude)
        }
        /**
         * 将map.outer的LatLng对象列表转为common.map的LatLng对象列表
         */
        fun convertToCommonLatLngs(latLngs: List<LatLng>): List<com.didi.common.map.model.LatLng> {
            // Builds a new list with one converted point per input, in the same order, so an empty
            // input gives an empty list.
            val commonLatLngs = ArrayList<com.didi.common.map.model.LatLng>()
            var latLngCommon: com.didi.common.map.model.LatLng
            for (latLng in latLngs) {
                latLngCommon = convertToCommonLatLng(latLng)
                commonLatLngs.add(latLngCommon)
            }
            return commonLatLngs
        }
    }
}
