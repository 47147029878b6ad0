/*
 * Builds analytics event maps for the park-line switch and sends them through OmegaSDK.trackEvent.
 * Both tracking methods read phone, poi id and the user's location from a ParkLineDrawParam,
 * skipping any value whose source object is null, then hand the map to sendEvent.
 * trackVioLinkSwitch also reports search id, line type and a scene code from toPageCode, while
 * trackSixFiveVioLinkSwitch reports map_kind instead of page and search data. No state is kept
 * between calls.
 */
package com.didi.map.element.draw.track;

import com.didi.common.map.model.LatLng;
import com.didi.map.element.draw.parkline.PageId;
import com.didi.map.element.draw.parkline.ParkLineDrawParam;
import com.didi.map.element.draw.util.MapPointConverter;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.model.parkline.ParkLineParam;

import java.util.HashMap;
import java.util.Map;

public class VioLinkTracker {

    /**
     * search_id, line_type and sence are put before param is checked, so with a null param the
     * event carries only those three keys.
     */
    public static void trackVioLinkSwitch(String pageId, String searchId, ParkLineDrawParam param, String lineType) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("search_id", searchId);
        eventMap.put("line_type", lineType);
        // Example: PageId.WAIT_RSP_PAGE gives 2, and any unrecognised id gives -1.
        eventMap.put("sence", toPageCode(pageId));
        if (param != null) {
            eventMap.put("order_id", param.orderId);
            ParkLineParam parkLineParam = param.parkLineParam;
            if (parkLineParam != null) {
                eventMap.put("phone", parkLineParam.phoneNum);
                if (parkLineParam != null && parkLineParam.address != null) {
                    eventMap.put("poi_id", parkLineParam.address.poi_id);
                }
            }
            if (param.context != null) {
                // Latitude and longitude are added only when a location comes back, so both keys
                // are present together or not at all.
                LatLng loc = MapPointConverter.getUserLocation(param.context);
                if (loc != null) {
                    eventMap.put("user_lat", loc.latitude);
                    eventMap.put("user_lng", loc.longitude);
                }
            }
            eventMap.put("order_id", param.orderId);
        }
        sendEvent("map_vio_link_sw", eventMap);
    }

    public static void trackSixFiveVioLinkSwitch(String pageId, String searchId, ParkLineDrawParam param) {
        Map<String, Object> eventMap = new HashMap<>();
        if (param != null) {
            ParkLineParam parkLineParam = param.parkLineParam;
            if (parkLineParam != null) {
                eventMap.put("phone", parkLineParam.phoneNum);
                if (parkLineParam != null && parkLineParam.address != null) {
                    eventMap.put("poi_id", parkLineParam.address.poi_id);
                }
            }
            if (param.context != null) {
                LatLng loc = MapPointConverter.getUserLocation(param.context);
                if (loc != null) {
                    eventMap.put("user_lat", loc.latitude);
                    eventMap.put("user_lng", loc.longitude);
                }
            }
            // map_kind is the string "1" when isSixFive is true and "2" otherwise; with a null
            // param the event is sent with an empty map.
            eventMap.put("map_kind", param.isSixFive ? "1" : "2");
        }
        sendEvent("map_six_five_vio_link_sw", eventMap);
    }

    // Maps a page id to the numeric scene code reported with the event, -1 if unknown
    public static int toPageCode(String pageId) {
        int pageCode = -1;
        // A switch on a String calls hashCode on it, so a null pageId throws NullPointerException
        // here.
        switch (pageId) {
            case PageId.MAIN_PAGE:
                pageCode = 1;
                break;
            case PageId.WAIT_RSP_PAGE:
                pageCode = 2;
                break;
            case PageId.PASSENGER_SHARE_TRACK_PAGE:
                pageCode = 3;
                break;
            case PageId.DEPARTURE_CONFIRM_PAGE:
                pageCode = 4;
                break;
            default:
                break;
        }
        return pageCode;
    }

    /**
     * Every event in this class leaves through this one call.
     */
    private static void sendEvent(String eventName, Map<String, Object>  params) {
        OmegaSDK.trackEvent(eventName, params);
    }
}
