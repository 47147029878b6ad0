/*
 * Builds analytics parameter maps for the address-search suggestion tips bar and the drop-off
 * selection map page, and sends each one with OmegaSDK.trackEvent under a fixed event name. All
 * functions sit in a stateless companion object, so callers invoke them directly on the class with
 * no setup or call order. Each call fills a fresh HashMap, reading the user id and other fields
 * from the shared PoiSelectParam. Nullable inputs are reported as empty strings, because the map
 * holds only non-null values.
 */
package com.sdk.address.address.confirm.search.util

import com.didichuxing.omega.sdk.init.OmegaSDK
import com.sdk.poibase.PoiSelectParam

class SearchConfirmTrack {
    companion object {
        // dropoff_map_page_type 取值
        val dropoffMapPageTypePoint = 2
        val dropoffMapPageTypeDrag = 3

        /**
         * sug tipsbar开关
         *
         * @param param
         * @param searchId
         * @param isHaveSearchButton 是否有搜索按钮，上报为 1/0
         */
        fun trackSugTipsbarSwitch(param: PoiSelectParam<*, *>, searchId: String?, isHaveSearchButton: Boolean) {
            val omgParam = hashMapOf<String, Any>()
            // Only address types 1, 2 and 5 set page_id; for any other type the event is sent with
            // no page_id key at all.
            when (param.addressType) {
                1 -> omgParam.put("page_id", "indvpickup")
                2 -> omgParam.put("page_id", "indvdestination")
                5 -> omgParam.put("page_id", "waypoint")
            }

            // Nulls become "" because the map's value type is non-null Any.
            omgParam.put("entrance_page_id", param.entrancePageId ?: "")
            // This event uses the key "passager_id", while the drop-off events use "passenger_id";
            // changing either spelling changes the key that is reported.
            omgParam.put("passager_id", param.getUserInfoCallback?.getUserId() ?: "")
            // The flag is sent as the integer 1 or 0, not as a Boolean.
            omgParam.put("is_have_search_button", if (isHaveSearchButton) 1 else 0)
            omgParam.put("searchid", searchId ?: "")

            OmegaSDK.trackEvent("map_wyc_sug_tipsbar_sw", omgParam)
        }

        /**
         * sug tipsbar点击
         *
         * @param param
         * @param searchId
         */
        fun trackSugTipsbarClick(param: PoiSelectParam<*, *>, searchId: String?) {
            val omgParam = hashMapOf<String, Any>()
            // Same addressType-to-page_id mapping as trackSugTipsbarSwitch; keep the two in step
            // so both events report the same page ids.
            when (param.addressType) {
                1 -> omgParam.put("page_id", "indvpickup")
                2 -> omgParam.put("page_id", "indvdestination")
                5 -> omgParam.put("page_id", "waypoint")
            }

            omgParam.put("entrance_page_id", param.entrancePageId ?: "")
            omgParam.put("passager_id", param.getUserInfoCallback?.getUserId() ?: "")
            omgParam.put("searchid", searchId ?: "")

            OmegaSDK.trackEvent("map_wyc_sug_tipsbar_ck", omgParam)
        }

        /**
         * 选择下车点地图页进入
         * @param param
         */
        fun trackDropoffMapPageEnter(param: PoiSelectParam<*, *>) {
            val omgParam = hashMapOf<String, Any>()

            // The only parameter this event sends; with no user callback or user id it is "".
            omgParam.put("passenger_id", param.getUserInfoCallback?.getUserId() ?: "")

            OmegaSDK.trackEvent("map_wyc_select_dropoff_map_page_en", omgParam)
        }

        /**
         * 选择下车点地图页退出埋点
         *
         * @param param
         * @param stayTime 停留时间
         */
        fun trackDropoffMapPageExit(param: PoiSelectParam<*, *>, stayTime: Long) {
            val omgParam = hashMapOf<String, Any>()

            omgParam.put("passenger_id", param.getUserInfoCallback?.getUserId() ?: "")
            // 1000.toFloat() is evaluated first, so Long divided by Float gives a fractional
            // Float, e.g. stayTime 2500 reports 2.5; plain integer division would report 2.
            omgParam.put("pub_page_duration", stayTime / 1000.toFloat())

            OmegaSDK.trackEvent("map_wyc_select_dropoff_map_page_ex", omgParam)
        }

        /**
         * 选择下车点地图页确认下车点按钮
         *
         * @param param
         * @param dropoffMapPageType  下车点地图页类型
         * @param poiId
         * @param poiName
         * @param dropoffId  实际选出的下车点
         * @param dropoffName 实际选出下车点名称
         * @param searchId
         */
        fun trackDropoffConfirmClick(param: PoiSelectParam<*, *>,
                                     dropoffMapPageType: Int,
                                     poiId: String?,
                                     poiName: String?,
                                     dropoffId: String,
                                     dropoffName: String,
                                     searchId: String?
        ) {
            val omgParam = hashMapOf<String, Any>()

            omgParam.put("passenger_id", param.getUserInfoCallback?.getUserId() ?: "")
            // Expected to be dropoffMapPageTypePoint or dropoffMapPageTypeDrag.
            omgParam.put("dropoff_map_page_type", dropoffMapPageType)
            omgParam.put("poi_id", poiId ?: "")
            omgParam.put("poi_name", poiName ?: "")
            // dropoffId and dropoffName are non-null parameters, so they are stored without a
            // fallback, unlike poiId and poiName.
            omgParam.put("dropoff_id", dropoffId)
            omgParam.put("dropoff_name", dropoffName)
            omgParam.put("searchid", searchId ?: "")

            OmegaSDK.trackEvent("map_wyc_select_dropoff_map_page_dropoff_confirm_ck", omgParam)
        }

        /**
         * 选择下车点地图页poi点击
         *
         * @param param
         * @param dropoffMapPageType 下车点地图页类型
         * @param clickType              点击类型
         * @param poiId
         * @param poiName
         * @param query
         * @param searchId
         */
        fun trackDropoffMapPagePoiClick(param: PoiSelectParam<*, *>,
                                        dropoffMapPageType: Int,
                                        clickType: Int,
                                        poiId: String?,
                                        poiName: String?,
                                        query: String?,
                                        searchId: String?
        ) {
            val omgParam = hashMapOf<String, Any>()

            omgParam.put("passenger_id", param.getUserInfoCallback?.getUserId() ?: "")
            omgParam.put("dropoff_map_page_type", dropoffMapPageType)
            // clickType is reported as the raw Int the caller passes; it is not checked here.
            omgParam.put("click_type", clickType)
            omgParam.put("poi_id", poiId ?: "")
            omgParam.put("poi_name", poiName ?: "")
            // query is reported as "" when null, so an empty query and a missing one send the same
            // value.
            omgParam.put("query", query ?: "")
            omgParam.put("searchid", searchId ?: "")

            OmegaSDK.trackEvent("map_wyc_select_dropoff_map_page_poi_ck", omgParam)
        }

        /**
         * 下车点拖动点击
         *
         * @param param
         * @param pinCurrentDropoffId 此次拖动结束执行search之后，图钉选中的下车点id（上次number的结果）
         * @param pinCurrentDropoffName 此次拖动结束执行search之后，图钉选中的下车点name（上次number的结果）
         * @param currentCardOptNum 当前卡片内容：选中下车点号码
         * @param moveReason 拖动原因 拖动： poi吸附
         * @param absorbType poi吸附方式
         * @param searchId
         */
        fun trackDropoffMoveClick(param: PoiSelectParam<*, *>,
                                  pinCurrentDropoffId: String?,
                                  pinCurrentDropoffName: String?,
                                  currentCardOptNum: String?,
                                  moveReason: String?,
                                  absorbType: String?,
                                  searchId: String?
        ) {
            val omgParam = hashMapOf<String, Any>()

            omgParam.put("passenger_id", param.getUserInfoCallback?.getUserId() ?: "")
            // Only this event includes caller_id, taken from param.callerId.
            omgParam.put("caller_id", param.callerId ?: "")
            omgParam.put("pin_current_dropoff_id", pinCurrentDropoffId ?: "")
            omgParam.put("pin_current_dropoff_name", pinCurrentDropoffName ?: "")
            // The card option number is passed in as a String and reported as-is.
            omgParam.put("current_card_opt_num", currentCardOptNum ?: "")
            omgParam.put("move_reason", moveReason ?: "")
            omgParam.put("absorb_type", absorbType ?: "")
            omgParam.put("searchid", searchId ?: "")

            // The event is sent once per call, with every key present; nullable values show up as
            // "".
            OmegaSDK.trackEvent("map_wyc_select_dropoff_map_page_dropoff_move_ck", omgParam)
        }

    }

}
