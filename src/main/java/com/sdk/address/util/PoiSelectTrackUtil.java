package com.sdk.address.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the POI search page: each carries the page's address type, product and
 * user, plus what was done.
 */
public final class PoiSelectTrackUtil {

    private PoiSelectTrackUtil() {
    }

    private static Map<String, Object> base(PoiSelectParam param) {
        Map<String, Object> attrs = new HashMap<>();
        if (param != null) {
            attrs.put("addr_type", param.addressType);
            attrs.put("product_id", param.productid);
            attrs.put("uid", param.getUserId());
        }
        return attrs;
    }

    private static void send(String event, Map<String, Object> attrs) {
        OmegaSDK.trackEvent(event, attrs);
    }

    private static void putPoi(Map<String, Object> attrs, String prefix, RpcPoi poi) {
        if (poi != null && poi.base_info != null) {
            attrs.put(prefix + "poi_id", poi.base_info.poi_id);
            attrs.put(prefix + "name", poi.base_info.displayname);
        }
    }

    public static void trackPageShow(PoiSelectParam param) {
        send("poi_select_page_sw", base(param));
    }

    public static void trackSearch(PoiSelectParam param, String query) {
        Map<String, Object> attrs = base(param);
        attrs.put("query", query);
        send("poi_select_search", attrs);
    }

    public static void trackCityClick(PoiSelectParam param, RpcCity city) {
        Map<String, Object> attrs = base(param);
        attrs.put("city_id", city == null ? -1 : city.cityId);
        send("poi_select_city_ck", attrs);
    }

    public static void trackCitySelect(PoiSelectParam param, String cityName, String query) {
        Map<String, Object> attrs = base(param);
        attrs.put("city_name", cityName);
        attrs.put("query", query);
        send("poi_select_city_select", attrs);
    }

    public static void trackHomeClick(PoiSelectParam param, RpcCommonPoi home) {
        Map<String, Object> attrs = base(param);
        attrs.put("poi_id", home == null ? null : home.poi_id);
        send("poi_select_home_ck", attrs);
    }

    public static void trackCompanyClick(PoiSelectParam param, RpcCommonPoi company) {
        Map<String, Object> attrs = base(param);
        attrs.put("poi_id", company == null ? null : company.poi_id);
        send("poi_select_company_ck", attrs);
    }

    /** elapsedTime: milliseconds from the list being shown to the tap. */
    public static void trackRecPoiClick(PoiSelectParam param, int rank, long elapsedTime, RpcPoi poi) {
        Map<String, Object> attrs = base(param);
        attrs.put("rank", rank);
        attrs.put("choose_time", elapsedTime);
        putPoi(attrs, "", poi);
        send("poi_select_rec_ck", attrs);
    }

    public static void trackSugPoiClick(PoiSelectParam param, int rank, int subRank, long elapsedTime, String query, RpcPoi poi) {
        Map<String, Object> attrs = base(param);
        attrs.put("rank", rank);
        attrs.put("rank_sub", subRank);
        attrs.put("choose_time", elapsedTime);
        attrs.put("query", query);
        putPoi(attrs, "", poi);
        send("poi_select_sug_ck", attrs);
    }

    public static void trackCancel(PoiSelectParam param) {
        send("poi_select_cancel_ck", base(param));
    }

    public static void trackBack(PoiSelectParam param) {
        send("poi_select_back_ck", base(param));
    }

    /** start: the trip's start place, if any; selected: what the page returned, if anything. */
    public static void trackExit(PoiSelectParam param, RpcPoi start, RpcPoi selected) {
        Map<String, Object> attrs = base(param);
        putPoi(attrs, "start_", start);
        putPoi(attrs, "selected_", selected);
        attrs.put("has_result", selected != null);
        send("poi_select_exit", attrs);
    }
}
