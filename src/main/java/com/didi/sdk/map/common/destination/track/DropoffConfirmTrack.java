/*
 * Builds analytics events for the drop-off confirm page and sends them through
 * OmegaSDK.trackEvent. Each public method returns without sending anything if the request or
 * result is null, if the result has no address, or if the address fails isBaseInfoValid. Otherwise
 * it fills a HashMap from the result's address and sends it under a fixed event name. The
 * list-option and map-drag events share most keys and both read the park-line flag from the
 * DestinationLocationStore singleton. The point event flattens two poi lists with joinPoiIds.
 */
package com.didi.sdk.map.common.destination.track;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import java.util.HashMap;
import java.util.List;

public class DropoffConfirmTrack {
    private static final String TAG = "DestinationPoiSelectTrack";

    // 终点确认页列表点选上报
    public static void trackDropoffConfirmOpt(DestinationRequest model, CommonAddressResult result,
                                              RpcPoiBaseInfo rpcPoi, boolean isCardTagAOI, String tagPosition,
                                              String optCount, String showNames) {
        // The base_info fields below are read without their own null check, so this guard must run
        // first.
        if (model == null || result == null
                || result.getAddress() == null
                || !result.getAddress().isBaseInfoValid()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "dropoff_confirm");
        map.put("caller_id", model.getCallerId());
        RpcPoiBaseInfo baseInfo = result.getAddress().base_info;
        map.put("lat", baseInfo.lat);
        map.put("lng", baseInfo.lng);
        // In this event move_reason takes the caller's showNames. The drag event takes
        // result.getOperation() instead.
        map.put("move_reason", showNames);
        map.put("srctag", baseInfo.srctag);
        map.put("adsorb_dropoff_poi_id", baseInfo.poi_id);
        map.put("adsorb_dropoff_poi_display_name", baseInfo.displayname);
        // rpcPoi is optional. When it is null, the poi_id and poi_display_name keys are absent,
        // while the adsorb_ keys always come from the result's address.
        if (rpcPoi != null) {
            map.put("poi_id", rpcPoi.poi_id);
            map.put("poi_display_name", rpcPoi.displayname);
        }

        // Sent as the integer 1 or 0, whereas is_aoi_sw below is sent as the string "1" or "0".
        map.put("is_noparking_sw", DestinationLocationStore.getInstance().hasParkLine() ? 1 : 0);
        map.put("adsorb_type", result.getSource());
        map.put("searchid", result.getAddress().searchId);

        // Each bottom text is added only if every nested object down to bubbleBottom or cardBottom
        // is present; otherwise that key is left out.
        RpcPoiExtendInfo extendInfo = result.getAddress().extend_info;
        if (extendInfo != null) {
            if (extendInfo.dropOffBubbleInfo != null && extendInfo.dropOffBubbleInfo.bubbleBottom != null) {
                map.put("bubble_bottom_content", extendInfo.dropOffBubbleInfo.bubbleBottom.content);
            }
            if (extendInfo.dropOffCardInfo != null && extendInfo.dropOffCardInfo.cardBottom != null) {
                map.put("card_bottom_content", extendInfo.dropOffCardInfo.cardBottom.content);
            }
        }
        if (isCardTagAOI) {
            map.put("is_aoi_sw", "1");
        } else {
            map.put("is_aoi_sw", "0");
        }
        // Both values are put as received, so a null argument yields a key with a null value.
        map.put("card_opt_num", tagPosition);
        map.put("card_opt_tag", optCount);
        OmegaSDK.trackEvent("map_didisix_dropoff_confirm_list_opt_ck", map);
    }

    // 终点确认页地图拖动吸附上报
    public static void trackDropoffMapDragAdsorb(DestinationRequest model, CommonAddressResult result,
                                                 RpcPoiBaseInfo rpcPoi) {
        // Uses the same guard and most of the same keys as the list-option event, but sends no
        // is_aoi_sw, card_opt_num or card_opt_tag.
        if (model == null || result == null
                || result.getAddress() == null
                || !result.getAddress().isBaseInfoValid()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "dropoff_confirm");
        map.put("caller_id", model.getCallerId());
        map.put("is_noparking_sw", DestinationLocationStore.getInstance().hasParkLine() ? 1 : 0);

        RpcPoiBaseInfo baseInfo = result.getAddress().base_info;
        map.put("lat", baseInfo.lat);
        map.put("lng", baseInfo.lng);
        map.put("adsorb_dropoff_poi_id", baseInfo.poi_id);
        map.put("adsorb_dropoff_poi_display_name", baseInfo.displayname);
        map.put("srctag", baseInfo.srctag);
        map.put("move_reason", result.getOperation());
        map.put("adsorb_type", result.getSource());
        map.put("searchid", result.getAddress().searchId);
        RpcPoiExtendInfo extendInfo = result.getAddress().extend_info;
        if (extendInfo != null) {
            if (extendInfo.dropOffBubbleInfo != null && extendInfo.dropOffBubbleInfo.bubbleBottom != null) {
                map.put("bubble_bottom_content", extendInfo.dropOffBubbleInfo.bubbleBottom.content);
            }
            if (extendInfo.dropOffCardInfo != null && extendInfo.dropOffCardInfo.cardBottom != null) {
                map.put("card_bottom_content", extendInfo.dropOffCardInfo.cardBottom.content);
            }
        }
        // Like the list event, the optional poi only adds poi_id and poi_display_name; the adsorb_
        // values still come from the result.
        if (rpcPoi != null) {
            map.put("poi_id", rpcPoi.poi_id);
            map.put("poi_display_name", rpcPoi.displayname);
        }
        OmegaSDK.trackEvent("map_didisix_dropoff_confirm_map_drag_adsorb_ck", map);
    }

    //终点确认页下发点信息上报
    public static void trackDropoffPoint(DestinationRequest model, CommonAddressResult result,
                                         List<RpcPoi> didiExcludeList, List<RpcPoi> showPoiList) {
        // Unlike the other two events, this one carries passenger_id instead of caller_id and
        // sends no coordinates.
        if (model == null || result == null
                || result.getAddress() == null
                || !result.getAddress().isBaseInfoValid()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("page_id", "dropoff_confirm");
        map.put("passenger_id", model.getPassengerId());
        map.put("adsorb_dropoff_poi_id", result.getAddress().base_info.poi_id);
        map.put("searchid", result.getAddress().searchId);
        // Both lists are turned into semicolon-joined id strings, and a null or empty list becomes
        // an empty string.
        map.put("all_dropoff_poi_id", joinPoiIds(didiExcludeList));
        map.put("point_front_end_cnt", joinPoiIds(showPoiList));
        OmegaSDK.trackEvent("map_didisix_dropoff_point_sw", map);
    }

    /**
     * Skips entries that are null or fail isBaseInfoValid. A separator follows each kept id unless
     * that id sits at the last index of the list. For example, three valid pois with ids 1, 2 and
     * 3 give "1;2;3".
     */
    private static String joinPoiIds(List<RpcPoi> rpcPoiList) {
        String poiInfo = "";
        if (!CollectionUtils.isEmpty(rpcPoiList)) {
            for (int i = 0; i < rpcPoiList.size(); i++) {
                RpcPoi rpcPoi = rpcPoiList.get(i);
                if (rpcPoi == null || !rpcPoi.isBaseInfoValid()) {
                    continue;
                }
                poiInfo += rpcPoi.base_info.poi_id;
                if (i < rpcPoiList.size() - 1) {
                    poiInfo = poiInfo + ";";
                }
            }
        }
        return poiInfo;
    }
}
