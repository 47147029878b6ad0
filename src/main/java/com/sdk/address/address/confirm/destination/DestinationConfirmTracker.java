package com.sdk.address.address.confirm.destination;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the drop-off confirm page's search header and the search lists' map entries.
 */
public final class DestinationConfirmTracker {

    private DestinationConfirmTracker() {
    }

    private static Map<String, Object> base(PoiSelectParam param) {
        Map<String, Object> attrs = new HashMap<>();
        if (param != null) {
            attrs.put("product_id", param.productid);
            attrs.put("uid", param.getUserId());
        }
        return attrs;
    }

    /** showMode: how the page was opened ("default" when it shows no chosen place). */
    public static void trackAddressClick(PoiSelectParam param, String showMode) {
        Map<String, Object> attrs = base(param);
        attrs.put("show_mode", showMode);
        OmegaSDK.trackEvent("dropoff_confirm_address_ck", attrs);
    }

    public static void trackClearSearch(PoiSelectParam param) {
        OmegaSDK.trackEvent("dropoff_confirm_clear_ck", base(param));
    }

    public static void trackSearchEntry(PoiSelectParam param, RpcCity city, String showMode) {
        Map<String, Object> attrs = base(param);
        attrs.put("city_id", city == null ? -1 : city.cityId);
        attrs.put("show_mode", showMode);
        OmegaSDK.trackEvent("dropoff_confirm_search_ck", attrs);
    }

    /** The "choose on the map" entry of the search lists' header was shown. */
    public static void trackDragMapShow(PoiSelectParam param) {
        OmegaSDK.trackEvent("dropoff_drag_map_sw", base(param));
    }

    public static void trackDragMapClick(PoiSelectParam param) {
        OmegaSDK.trackEvent("dropoff_drag_map_ck", base(param));
    }

    /** The "choose on the map" entry under the suggestions for query was shown. */
    public static void trackMapSelectEntranceShow(PoiSelectParam param, String query) {
        Map<String, Object> attrs = base(param);
        attrs.put("query", query);
        OmegaSDK.trackEvent("dropoff_sug_map_choose_sw", attrs);
    }

    public static void trackMapSelectEntranceClick(PoiSelectParam param, String query) {
        Map<String, Object> attrs = base(param);
        attrs.put("query", query);
        OmegaSDK.trackEvent("dropoff_sug_map_choose_ck", attrs);
    }

    public static void trackPageShow(PoiSelectParam param) {
        OmegaSDK.trackEvent("dropoff_confirm_sw", base(param));
    }

    /** A place was chosen (on the card or by the confirm button); query is the search text shown. */
    public static void trackPoiSelected(PoiSelectParam param, RpcPoi poi, String query, String showMode) {
        Map<String, Object> attrs = base(param);
        attrs.put("poi_id", poi == null || poi.base_info == null ? "" : poi.base_info.poi_id);
        attrs.put("query", query);
        attrs.put("show_mode", showMode);
        OmegaSDK.trackEvent("dropoff_confirm_poi_ck", attrs);
    }

    public static void trackConfirm(PoiSelectParam param) {
        OmegaSDK.trackEvent("dropoff_confirm_button_ck", base(param));
    }

    public static void trackCancel(PoiSelectParam param) {
        OmegaSDK.trackEvent("dropoff_confirm_cancel_ck", base(param));
    }

    public static void trackBackPress(PoiSelectParam param, String showMode) {
        Map<String, Object> attrs = base(param);
        attrs.put("show_mode", showMode);
        OmegaSDK.trackEvent("dropoff_confirm_back_ck", attrs);
    }
}
