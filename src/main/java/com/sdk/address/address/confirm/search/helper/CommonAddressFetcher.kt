package com.sdk.address.address.confirm.search.helper

import android.content.Context
import com.didi.common.map.MapVendor
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.util.MapUtil
import com.sdk.poibase.model.ContentAndColor
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.RpcPoiExtendInfo
import com.sdk.poibase.model.startpoint.StartBottomCardInfo
import com.sdk.poibase.model.startpoint.StartBubbleInfo

/**
 * The place the search-confirm map shows when the pin's place could not be looked up, as the
 * drop-off confirm page builds it: after a drag, a default place at the pin with a "place not
 * found" bubble; otherwise the recommended or searched place the pin was moved to, whose card
 * asks to move the map; with neither, nothing.
 */
object CommonAddressFetcher {

    @JvmStatic
    fun fetch(context: Context, isDrag: Boolean, latLng: LatLng, op: String?, sugRecPoi: RpcPoi?): CommonAddressResult? {
        val bubbleText = context.getString(R.string.poi_one_address_confirm_destination_bubble_end_text)
        if (isDrag) {
            val baseInfo = RpcPoiBaseInfo()
            baseInfo.displayname = bubbleText
            baseInfo.address = bubbleText
            baseInfo.addressAll = bubbleText
            baseInfo.city_id = -1
            baseInfo.city_name = context.getString(R.string.poi_one_address_select_city_default_name)
            baseInfo.poi_id = "rgeo_default"
            baseInfo.srctag = "android_default_$op"
            baseInfo.lat = latLng.latitude
            baseInfo.lng = latLng.longitude
            baseInfo.coordinate_type = MapUtil.getVendorPrefix(MapVendor.DIDI)
            val poi = RpcPoi(baseInfo)
            poi.extend_info = RpcPoiExtendInfo()
            poi.extend_info.dropOffBubbleInfo = StartBubbleInfo()
            poi.extend_info.dropOffBubbleInfo.bubbleTop = ContentAndColor()
            poi.extend_info.dropOffBubbleInfo.bubbleTop.content =
                context.getString(R.string.poi_one_address_confirm_destination_bubble_fail_content)
            poi.extend_info.dropOffCardInfo = StartBottomCardInfo()
            poi.extend_info.dropOffCardInfo.cardTop = ContentAndColor()
            poi.extend_info.dropOffCardInfo.cardTop.content =
                context.getString(R.string.poi_one_address_destination_card_top_text)
            return CommonAddressResult(poi, false, bubbleText)
        }
        val poi = sugRecPoi
        if (poi?.base_info == null) {
            return null
        }
        poi.base_info.short_name = poi.base_info.displayname
        if (poi.extend_info == null) {
            poi.extend_info = RpcPoiExtendInfo()
        }
        if (poi.extend_info.dropOffCardInfo == null) {
            poi.extend_info.dropOffCardInfo = StartBottomCardInfo()
        }
        if (poi.extend_info.dropOffCardInfo.cardTop == null) {
            poi.extend_info.dropOffCardInfo.cardTop = ContentAndColor()
        }
        poi.extend_info.dropOffCardInfo.cardTop.content = context.getString(R.string.poi_one_address_destination_card_top_text)
        if (poi.extend_info.dropOffCardInfo.cardBottom == null) {
            poi.extend_info.dropOffCardInfo.cardBottom = ContentAndColor()
        }
        poi.extend_info.dropOffCardInfo.cardBottom.content = context.getString(R.string.destination_drag_failed_content)
        return CommonAddressResult(poi, false, bubbleText)
    }
}
