package com.sdk.address.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the pickup confirm page: each carries the page's product and user, plus
 * what was done. The page's time on screen goes with its exit event, counted from the page being
 * shown or from the last clearTrack.
 */
public final class AddressTrackUtil {

    private static long trackStartTime = 0;

    private AddressTrackUtil() {
    }

    private static Map<String, Object> base(PoiSelectParam param) {
        Map<String, Object> attrs = new HashMap<>();
        if (param != null) {
            attrs.put("product_id", param.productid);
            attrs.put("uid", param.getUserId());
            attrs.put("caller_id", param.callerId);
        }
        return attrs;
    }

    private static void putPoi(Map<String, Object> attrs, String prefix, RpcPoi poi) {
        if (poi != null && poi.base_info != null) {
            attrs.put(prefix + "poi_id", poi.base_info.poi_id);
            attrs.put(prefix + "name", poi.base_info.displayname);
        }
    }

    public static void trackPageShow(PoiSelectParam param) {
        trackStartTime = System.currentTimeMillis();
        OmegaSDK.trackEvent("pickup_confirm_page_sw", base(param));
    }

    /** fromButton: the page's back button rather than the system back. */
    public static void trackBack(boolean fromButton, PoiSelectParam param) {
        Map<String, Object> attrs = base(param);
        attrs.put("from_button", fromButton);
        OmegaSDK.trackEvent("pickup_confirm_back_ck", attrs);
    }

    public static void trackCancel(PoiSelectParam param) {
        OmegaSDK.trackEvent("pickup_confirm_cancel_ck", base(param));
    }

    /** address: the confirmed pickup; endPoi: the trip's end, if any; source and searchId: where the pickup came from. */
    public static void trackConfirm(PoiSelectParam param, RpcPoi address, RpcPoi endPoi, String source, String searchId) {
        Map<String, Object> attrs = base(param);
        putPoi(attrs, "", address);
        putPoi(attrs, "end_", endPoi);
        attrs.put("source", source);
        attrs.put("search_id", searchId);
        OmegaSDK.trackEvent("pickup_confirm_confirm_ck", attrs);
    }

    public static void trackReset(PoiSelectParam param) {
        OmegaSDK.trackEvent("pickup_confirm_reset_ck", base(param));
    }

    public static void trackDestroy(PoiSelectParam param, RpcPoi start, RpcPoi end) {
        Map<String, Object> attrs = base(param);
        putPoi(attrs, "start_", start);
        putPoi(attrs, "end_", end);
        attrs.put("stay_time", trackStartTime > 0 ? System.currentTimeMillis() - trackStartTime : 0);
        OmegaSDK.trackEvent("pickup_confirm_exit", attrs);
    }

    /** Starts the time on screen again, as when the pickup went back to the located place. */
    public static void clearTrack() {
        trackStartTime = System.currentTimeMillis();
    }
}
