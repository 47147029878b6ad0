/*
 * Turns user actions and errors in the address picker into analytics events. Each public method
 * fills a new key-value map, picks an event name and passes both to sendEvent, which forwards them
 * to OmegaSDK.trackEvent. Many of the older methods branch on AddressParam.addressType: they send
 * separate origin and destination event names for types 1 and 2 and nothing for other types, or
 * they turn the type into a label through addressTypeName. The pub_map_selfdriving events start
 * from buildCommonParams, which fills in the product, page, search-type and user keys from the
 * AddressParam. The class holds only constants, so nothing carries over between calls.
 */
package com.sdk.address.address;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.address.fastframe.PoiTagHelper;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has only static methods and constants, so callers use it without creating an instance.
 */
public class AddressTrack {

    /**
     * Used only by trackErrorReport, which sends the constant's name from toString as type_error;
     * for example, service_abnormal becomes "service_abnormal".
     */
    public enum ErrorType {
        no_result, network_abnormal, service_abnormal
    }

    public final static String EMPTY = "";
    public final static String OTHER = "other";

    public final static String NO_INFO = "noinfo";
    /**
     * SUG and REC are the type_page values: the city methods pick SUG when the main query has text
     * and REC when it is null or empty.
     */
    public final static String SUG = "sug";
    public static final String REC = "rec";

    public static final String INVALID_TYPE = "-1";
    public static final String VALUE_NETWORK_ERROR = "networkerror";
    public static final String NO_LOGIN = "nologin";

    /**
     * These two addressType values choose between origin and destination event names;
     * addressTypeName also handles types 3 and 4.
     */
    public static final int ADDRESS_TYPE_FROM = 1;
    public static final int ADDRESS_TYPE_TO = 2;

    /**
     * A null param sends nothing, and so does any addressType other than 1 or 2. poi must not be
     * null, because buildPoiParams reads its fields without checking it.
     */
    public static void trackHistoryAddressClick(AddressParam param, RpcCommonPoi poi) {
        if (null == param) {
            return;
        }
        HashMap<String, Object> hashMap = buildPoiParams(poi);
        if (param.addressType == ADDRESS_TYPE_FROM) {
            sendEvent("tone_p_x_adrs_fromhmaddr_ck", hashMap);
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            sendEvent("tone_p_x_adrs_tohmaddr_ck", hashMap);
        }
    }

    /**
     * Copies five fields of a common POI into a new map: id, name, address and both coordinates.
     * Both the history and wk click events use it, so they always carry the same keys.
     */
    private static HashMap<String, Object> buildPoiParams(RpcCommonPoi poi) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", poi.poi_id);
        hashMap.put("content", poi.displayName);
        hashMap.put("address", poi.address);
        hashMap.put("poi_lng", poi.longitude);
        hashMap.put("poi_lat", poi.latitude);
        return hashMap;
    }

    /**
     * Has the same shape as trackHistoryAddressClick and differs only in its two event names. A
     * key added in buildPoiParams therefore reaches both events.
     */
    public static void trackWkAddressClick(AddressParam param, RpcCommonPoi poi) {
        if (null == param) {
            return;
        }
        HashMap<String, Object> hashMap = buildPoiParams(poi);
        if (param.addressType == ADDRESS_TYPE_FROM) {
            sendEvent("tone_p_x_adrs_fromwkaddr_ck", hashMap);
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            sendEvent("tone_p_x_adrs_towkaddr_ck", hashMap);
        }
    }

    /**
     * 点击常用地点
     *
     * @param param poi参数
     */
    public static void trackFavoritePoiClick(PoiSelectParam param) {
        // Stores the product under the key product_id, while trackAddressCancel and
        // trackRecommendSugClick use productid. When adding fields, match the key spelling of the
        // event family you are changing.
        if (null == param) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("product_id", param.productid);
        // entrance keeps -1 for any addressType other than 1 or 2, and the event is still sent.
        // The history and wk clicks send nothing in that case. For example, addressType 3 gives
        // entrance -1.
        int entrance = -1;
        if (param.addressType == ADDRESS_TYPE_FROM) {
            entrance = 0;
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            entrance = 1;
        }
        hashMap.put("entrance", entrance);
        sendEvent("map_pt_sug_favoritepoi_ck", hashMap);
    }

    /**
     * 取消埋点
     */
    public static void trackAddressCancel(AddressParam param, String query) {
        if (null == param) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("productid", param.productid);
        if (param.addressType == ADDRESS_TYPE_FROM) {
            // TextUtils.isEmpty treats both null and "" as empty. A missing query therefore picks
            // the adrs event name, and any typed text picks the sug event name.
            if (TextUtils.isEmpty(query)) {
                sendEvent("tone_p_x_adrs_fromaddrcancl_ck", hashMap);
            } else {
                sendEvent("tone_p_x_sug_fromaddrcancl_ck", hashMap);
            }
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            if (TextUtils.isEmpty(query)) {
                sendEvent("tone_p_x_adrs_toaddrcancl_ck", hashMap);
            } else {
                sendEvent("tone_p_x_sug_toaddrcancl_ck", hashMap);
            }
        }
    }

    /**
     * 推荐信息列表选中某一项的时候调用此接口
     */
    public static void trackRecommendSugClick(AddressParam param, RpcPoiBaseInfo item, String query, String rank, String rankSub, RpcRecSug.RecSugInfo recSug) {
        // Both param and item are required. rank, rankSub and query may be null and are then
        // stored as null, and a null recSug just leaves out the search keys.
        if (null == param || null == item) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("productid", param.productid);
        // passenger_id is added only when a user-info callback is set; getUserId is called at the
        // moment the event is built.
        if (null != param.getUserInfoCallback) {
            hashMap.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        hashMap.put("content", item.displayname);
        hashMap.put("rank", rank);
        hashMap.put("rank_sub", rankSub);
        hashMap.put("uid", item.poi_id);

        hashMap.put("address", item.address);
        hashMap.put("poi_lng", item.lng);
        hashMap.put("poi_lat", item.lat);

        // The current location goes through String.valueOf, so lng and lat are sent as strings.
        // poi_lng and poi_lat keep item's own values unchanged.
        if (null != param.currentAddress) {
            hashMap.put("lng", String.valueOf((param.currentAddress.lng)));
            hashMap.put("lat", String.valueOf(param.currentAddress.lat));
        }
        hashMap.put("srctag", item.srctag);
        // searchid and searchname come from the recSug block passed in, when there is one.
        if (null != recSug) {
            hashMap.put("searchid", recSug.searchId);
            hashMap.put("searchname", recSug.searchName);
        }

        // There are four outcomes: addressType picks origin or destination, and an empty or
        // non-empty query picks the recommendation-list or sug-list event. The query key is added
        // only to the sug-list events.
        if (param.addressType == ADDRESS_TYPE_FROM) {
            if (TextUtils.isEmpty(query)) {
                sendEvent("tone_p_x_adrs_fromrecomlst_ck", hashMap);
            } else {
                hashMap.put("query", query);
                sendEvent("tone_p_x_sug_fromsuglst_ck", hashMap);
            }
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            if (TextUtils.isEmpty(query)) {
                sendEvent("tone_p_x_adrs_torecomlst_ck", hashMap);
            } else {
                hashMap.put("query", query);
                // Only the destination sug click adds tag_name. It takes the first tag's name, and
                // only when the helper reports a non-empty tag list and that name is non-empty.
                // The helper check comes first, so get(0) runs only after it passes.
                if (!PoiTagHelper.isTagListEmpty(item.poi_tag)
                        && !TextUtils.isEmpty(item.poi_tag.get(0).name)) {
                    hashMap.put("tag_name", item.poi_tag.get(0).name);
                }
                sendEvent("tone_p_x_sug_tosuglst_ck", hashMap);
            }
        }

    }


    /**
     * rcSug must not be null, because search_id is read without a check. No productid is added
     * here, unlike trackQueryInput, and requestTime is stored unchanged as resp_time.
     */
    public static void trackRecommendInput(AddressParam param, RpcRecSug rcSug, String requestTime) {
        if (null == param) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("searchid", rcSug.search_id);
        hashMap.put("searchname", rcSug.search_name);
        if (null != param.currentAddress) {
            hashMap.put("lng", String.valueOf((param.currentAddress.lng)));
            hashMap.put("lat", String.valueOf(param.currentAddress.lat));
        }
        hashMap.put("resp_time", requestTime);
        if (param.addressType == ADDRESS_TYPE_FROM) {
            sendEvent("tone_p_x_adrs_fromrecominput_ck", hashMap);
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            sendEvent("tone_p_x_adrs_torecominput_ck", hashMap);
        }

    }

    /**
     * sug输入埋点
     */
    public static void trackQueryInput(AddressParam param, RpcRecSug rcSug, String query, String requestTime) {
        // Builds the same payload as trackRecommendInput plus productid and the typed query. rcSug
        // must not be null here either.
        if (null == param) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("productid", param.productid);
        hashMap.put("query", query);
        hashMap.put("searchid", rcSug.search_id);
        hashMap.put("searchname", rcSug.search_name);
        if (null != param.currentAddress) {
            hashMap.put("lng", String.valueOf((param.currentAddress.lng)));
            hashMap.put("lat", String.valueOf(param.currentAddress.lat));
        }
        hashMap.put("resp_time", requestTime);
        if (param.addressType == ADDRESS_TYPE_FROM) {
            sendEvent("tone_p_x_adrs_fromqryinput_ck", hashMap);
        } else if (param.addressType == ADDRESS_TYPE_TO) {
            sendEvent("tone_p_x_adrs_toqryinput_ck", hashMap);
        }
    }

    public static void trackClearQuery(AddressParam param) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // The event name is the same for every address type; only the type_od label from
        // addressTypeName tells the types apart.
        data.put("type_od", addressTypeName(param.addressType));
        sendEvent("tone_p_x_adrs_toclearquery_ck", data);
    }


    /**
     * Maps 1 to origin, 2 to dest, 3 to home and 4 to company. Any other value, such as 0 or 5,
     * falls through to first_page.
     */
    private static String addressTypeName(int addressType) {
        switch (addressType) {
            case 3:
                return "home";
            case 4:
                return "company";
            case ADDRESS_TYPE_FROM:
                return "origin";
            case ADDRESS_TYPE_TO:
                return "dest";
        }
        return "first_page";
    }


    public static void trackCitySwitch(AddressParam param, String query) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type_od", addressTypeName(param.addressType));
        // type_page is SUG when query has text and REC when it is null or empty, so the same event
        // name covers both lists.
        data.put("type_page", TextUtils.isEmpty(query) ? REC : SUG);
        sendEvent("tone_p_x_adrs_swtcity_ck", data);
    }

    /**
     * Sends the same event name as trackCitySwitch but needs no AddressParam; type_od is fixed to
     * first_page instead of coming from addressTypeName.
     */
    public static void trackFirstPageCitySwitch() {
        Map<String, Object> data = new HashMap<>();
        data.put("type_od", "first_page");
        data.put("type_page", TextUtils.isEmpty(EMPTY) ? REC : SUG);
        sendEvent("tone_p_x_adrs_swtcity_ck", data);
    }

    public static void trackErrorReport(AddressParam param, boolean isSug, ErrorType errorType) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type_od", addressTypeName(param.addressType));
        // errorType must not be null, because toString is called on it. isSug picks between the
        // sug and rec error events, and the payload is the same for both.
        data.put("type_error", errorType.toString());
        sendEvent(isSug ? "tone_p_sug_error" : "tone_p_rec_error", data);
    }

    // *******************************乘客端业务埋点 *************************************** //
    // *******************************乘客端业务埋点 *************************************** //
    // *******************************乘客端业务埋点 *************************************** //

    // 点击确认按钮
    public static void trackDropoffConfirmButton(AddressParam param, RpcPoi poiConfirm, RpcPoi poiDisplay) {
        // There is no early return on a null param, so this event is always sent. Each key is
        // added only when its source object is present.
        Map<String, Object> data = new HashMap<>();
        if (null != param && null != param.getUserInfoCallback) {
            data.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        // The confirmed POI's id and name need isValid() to return true. The card texts below are
        // read whether or not isValid holds; only the null checks along the extend_info chain
        // guard them.
        if (null != poiConfirm && poiConfirm.isValid()) {
            data.put("poiid_confirm", poiConfirm.base_info.poi_id);
            data.put("poi_display_name_confirm", poiConfirm.base_info.displayname);
        }

        if (null != poiConfirm && null != poiConfirm.extend_info && null != poiConfirm.extend_info.dropOffCardInfo) {
            StartBottomCardInfo startBottomCardInfo = poiConfirm.extend_info.dropOffCardInfo;
            if (null != startBottomCardInfo.cardTop) {
                data.put("card_top_text", startBottomCardInfo.cardTop.content);
            }
            if (null != startBottomCardInfo.cardBottom) {
                data.put("card_bottom_text", startBottomCardInfo.cardBottom.content);
            }
        }

        // The displayed POI adds only its display name, and only when it is valid.
        if (null != poiDisplay && poiDisplay.isValid()) {
            data.put("poi_display_name", poiDisplay.base_info.displayname);
        }

        sendEvent("dropoff_confirm_button_ck", data);
    }

    /**
     * Always sent, even with a null param; passenger_id is added only when both param and its
     * callback are set.
     */
    public static void trackDropoffConfirmBack(AddressParam param) {
        Map<String, Object> data = new HashMap<>();
        if (null != param && null != param.getUserInfoCallback) {
            data.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        sendEvent("dropoff_confirm_back_ck", data);
    }

    public static void trackPasDropoffConfirm(AddressParam param, boolean isDropoff) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (null != param && null != param.getUserInfoCallback) {
            data.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        // Sends pas_dropoff_confirm_sw when isDropoff is true and pas_dropoff_confirm_quit when it
        // is false; the payload is the same for both.
        sendEvent(isDropoff ? "pas_dropoff_confirm_sw" : "pas_dropoff_confirm_quit", data);
    }

    public static void trackPasDestination(AddressParam param, boolean isDestination) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (null != param && null != param.getUserInfoCallback) {
            data.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        if (!isDestination) { //返回的埋点
            // Read from param.query as it stands at this call, so the param must hold the current
            // text before the quit event is sent.
            data.put("query", param.query);
        }

        sendEvent(isDestination ? "pas_destination_sw" : "pas_destination_quit", data);
    }

    public static void trackDropoffUpSide(AddressParam param, String desc) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (null != param && null != param.getUserInfoCallback) {
            data.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        // desc is stored as given, including null.
        data.put("dropoff_up_side_desc", desc);
        sendEvent("dropoff_up_side_sw", data);
    }

    public static void trackDropoffRegoFailed(AddressParam param, LatLng point) {
        if (null == param) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (null != param.getUserInfoCallback) {
            data.put("passenger_id", param.getUserInfoCallback.getUserId());
        }
        // Coordinates are added only when a point is passed. param is still required, even though
        // only its callback is read.
        if (null != point) {
            data.put("rego_lat", point.latitude);
            data.put("rego_lng ", point.longitude);
        }
        sendEvent("drop_off_rego_failed", data);
    }

    public static void trackCityRecommend(AddressParam param, RpcCity item, String query, String cityQuery) {
        if (null == param) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("productid", param.productid);
        hashMap.put("type_od", addressTypeName(param.addressType));
        // query sets type_page, while the separate cityQuery picks the event name below.
        hashMap.put("type_page", TextUtils.isEmpty(query) ? REC : SUG);

        // A null item still sends the event, just without content and city_id.
        if (null != item) {
            hashMap.put("content", item.name);
            hashMap.put("city_id", item.cityId);
        }
        // An empty cityQuery sends the city recommendation-list event. Otherwise the city sug-list
        // event is sent, with the query key set to cityQuery, not to query.
        if (TextUtils.isEmpty(cityQuery)) {
            sendEvent("tone_p_x_adrs_cityreclst_ck", hashMap);
        } else {
            hashMap.put("query", cityQuery);
            sendEvent("tone_p_x_adrs_citysuglst_ck", hashMap);
        }
    }

    public static void trackCityQueryInput(AddressParam param, String query, String cityQuery) {
        if (null == param) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type_od", addressTypeName(param.addressType));
        // query only decides type_page; the query key below carries cityQuery, which may be null.
        hashMap.put("type_page", TextUtils.isEmpty(query) ? REC : SUG);

        hashMap.put("query", cityQuery);
        sendEvent("tone_p_x_adrs_cityqryinput_ck", hashMap);
    }

    //投诉埋点
    public static void trackMapReportSugShow(int buttonType) {
        // The four map_report show and click methods differ only in event name; buttonType is
        // recorded as an int without any check.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("button_type", buttonType);
        sendEvent("map_report_SUG_sw", hashMap);
    }

    public static void trackMapReportRecShow(int buttonType) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("button_type", buttonType);
        sendEvent("map_report_rec_sw", hashMap);
    }

    public static void trackMapReportRecClick(int buttonType) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("button_type", buttonType);
        sendEvent("map_report_rec_ck", hashMap);
    }

    public static void trackMapReportSugClick(int buttonType) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("button_type", buttonType);
        sendEvent("map_report_SUG_ck", hashMap);
    }

    /** The report button was tapped, whichever list it stood under; its dialog opens next. */
    public static void trackMapReportClick() {
        sendEvent("map_report_ck", new HashMap<>());
    }

    /**
     * Sends no parameter map; see trackEventName for how that is passed on.
     */
    public static void trackClickHaveResult() {
        trackEventName("click_have_result");
    }

    public static void trackClickNoResult() {
        trackEventName("click_no_result");
    }

    public static void trackChooseReportType(int topTypeId) {
        // The initial capacity is 1 because the map only ever holds the report_type key.
        Map<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("report_type", topTypeId);
        sendEvent("choose_report_type", hashMap);
    }

    public static void trackChooseReportPoi(String poiId) {
        Map<String, Object> hashMap = new HashMap<>();
        // poiId is stored as given, including null.
        hashMap.put("poi_id", poiId);
        sendEvent("choose_report_poi", hashMap);
    }

    // 途径点
    public static void trackWaypointAddShow() {
        // The four waypoint events carry no parameters and need no AddressParam.
        trackEventName("gp_waypoint_add_sw");
    }

    public static void trackWaypointAddClick() {
        trackEventName("gp_waypoint_add_ck");
    }

    public static void trackWaypointDeleteClick() {
        trackEventName("gp_waypoint_delete_ck");
    }

    public static void trackWaypointSubmitClick() {
        trackEventName("gp_waypoint_submit_ck");
    }


    /** A failure of the SDK's start-up work, with its message. */
    public static void trackException(String message) {
        // The message is stored as given under a fixed event name.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("message", message);
        sendEvent("poi_sdk_init_exception", hashMap);
    }

    /**
     * Passes null as the map, so these events carry no extra keys. Any handling of that null is
     * left to OmegaSDK.trackEvent.
     */
    private static void trackEventName(String eventName) {
        sendEvent(eventName, null);
    }

    /**
     * Every event in this class leaves through this method. A change that must apply to all
     * events, such as a shared key or another reporting call, belongs here.
     */
    private static void sendEvent(String eventName, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventName, params);
    }

    public static void trackInitialViewError(String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        // errorMsg is stored as given under error_message.
        map.put("error_message", errorMsg);
        sendEvent("tech_initial_view_sub_thread_error_en", map);
    }

    public static void trackPickupConfirmView(LatLng point) {
        Map<String, Object> map = new HashMap<>();
        // page_id and entrance are fixed strings. lng and lat come from point and are left out
        // when it is null.
        map.put("page_id", "pickupconfirm");
        map.put("entrance", "homepage");
        if (null != point) {
            map.put("lng", point.longitude);
            map.put("lat", point.latitude);
        }
        sendEvent("pickup_confirm_page_sw", map);
    }

    // 推荐列表展示   pub_map_selfdriving_rec_sw
    public static void trackRecSelfdrivingShow(AddressParam param,
                                               int recListSum,
                                               String request_time,
                                               String error_type,
                                               String trace_id,
                                               int show_rec_tab,
                                               String show_rec_tablist,
                                               int show_favourite_tab,
                                               int show_mylocation,
                                               int show_history,
                                               int show_rec_item_num,
                                               int workflow_id) {
        // Starts from buildCommonParams and adds each list count and show flag exactly as passed;
        // none of them is checked or derived here.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("reclist_sum", recListSum);
        map.put("request_time", request_time);
        map.put("error_type", error_type);
        if (null != param.getUserInfoCallback) {
            map.put("passager_id", param.getUserInfoCallback.getUserId());
        }
        map.put("trace_id", trace_id);
        map.put("show_rec_tab", show_rec_tab);
        map.put("show_rec_tablist", show_rec_tablist);
        map.put("show_favourite_tab", show_favourite_tab);
        map.put("show_mylocation", show_mylocation);
        map.put("show_history", show_history);
        map.put("show_rec_item_num", show_rec_item_num);
        map.put("workflow_id", workflow_id);
        sendEvent("pub_map_selfdriving_rec_sw", map);
    }

    // pub_map_selfdriving_rec_item_ck
    public static void trackRecItemClick(AddressParam param, RpcPoi poi, int rank, String chooseTime) {
        // The POI fields are added only when both poi and its base_info are non-null. rank and
        // chooseTime are always added.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        if (poi != null && poi.base_info != null) {
            map.put("poi_id", poi.base_info.poi_id);
            map.put("poi_name", poi.base_info.displayname);
            map.put("poi_address", poi.base_info.address);
            map.put("poi_lat", poi.base_info.lat);
            map.put("poi_lng", poi.base_info.lng);
            map.put("srctag", poi.base_info.srctag);
        }
        map.put("choose_time", chooseTime);
        map.put("rank", rank);
        sendEvent("pub_map_selfdriving_rec_item_ck", map);
    }

    //pub_map_selfdriving_sug_list_sw
    public static void trackSugListShow(AddressParam param, int sugSum, String request_time, String error_type, String query, String trace_id) {
        // Every value is copied as given; sugSum and query are not compared with each other.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("sug_sum", sugSum);
        map.put("request_time", request_time);
        map.put("error_type", error_type);
        map.put("query", query);
        map.put("trace_id", trace_id);
        sendEvent("pub_map_selfdriving_sug_list_sw", map);
    }

    //pub_map_selfdriving_sug_item_ck
    public static void trackSugItemClick(AddressParam param, RpcPoi poi, int rank, int rank_sub, String choose_time, String query) {
        // There is no early return here. A null param makes buildCommonParams return an empty map,
        // and the event still goes out with only the POI and ranking keys. Unlike
        // trackRecItemClick, this adds city_id and takes query from the argument.
        Map<String, Object> map = buildCommonParams(param);
        if (poi != null && poi.base_info != null) {
            map.put("city_id", poi.base_info.city_id);
            map.put("poi_id", poi.base_info.poi_id);
            map.put("poi_name", poi.base_info.displayname);
            map.put("poi_address", poi.base_info.address);
            map.put("poi_lat", poi.base_info.lat);
            map.put("poi_lng", poi.base_info.lng);
            map.put("srctag", poi.base_info.srctag);
        }
        map.put("choose_time", choose_time);
        map.put("rank", rank);
        map.put("rank_sub", rank_sub);
        map.put("query", query);
        sendEvent("pub_map_selfdriving_sug_item_ck", map);
    }

    //pub_map_selfdriving_favourite_list_sw
    public static void trackFavouriteListShow(AddressParam param, int favouriteSum) {
        // Builds its own map instead of calling buildCommonParams. Only product_id, passager_id
        // and favourite_sum are sent; the page ids and search_type are absent.
        if (null == param) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", param.productid);
        if (null != param.getUserInfoCallback) {
            map.put("passager_id", param.getUserInfoCallback.getUserId());
        }
        map.put("favourite_sum", favouriteSum);
        sendEvent("pub_map_selfdriving_favourite_list_sw", map);
    }

    //pub_map_selfdriving_common_sw
    public static void trackCommonShow(AddressParam param, int show_home_type, int show_company_type) {
        // Both show types are copied as given on top of the common keys.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("show_home_type", show_home_type);
        map.put("show_company_type", show_company_type);
        sendEvent("pub_map_selfdriving_common_sw", map);
    }

    //pub_map_selfdriving_common_ck
    public static void trackCommonClick(AddressParam param, String common_type, String poi_id, double poi_lat, double poi_lng, String name) {
        // Every POI value comes from the arguments; param supplies only the common keys.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("common_type", common_type);
        map.put("poi_id", poi_id);
        map.put("poi_lat", poi_lat);
        map.put("poi_lng", poi_lng);
        map.put("name", name);
        sendEvent("pub_map_selfdriving_common_ck", map);
    }

    //pub_map_selfdriving_favourite_common_rec_sw
    public static void trackCommonRecShow(AddressParam param, int common_rec_sw, String common_rec_type) {
        // common_rec_sw and common_rec_type are copied as given.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("common_rec_sw", common_rec_sw);
        map.put("common_rec_type", common_rec_type);
        sendEvent("pub_map_selfdriving_favourite_common_rec_sw", map);
    }

    //pub_map_selfdriving_favourite_common_rec_ck
    public static void trackCommonRecClick(AddressParam param, String common_rec_type, String poi_id, double poi_lat, double poi_lng) {
        // The rec, alter and delete events below share one payload: the common keys plus
        // common_rec_type, poi_id and the two coordinates. Keep them in step when changing one.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("common_rec_type", common_rec_type);
        map.put("poi_id", poi_id);
        map.put("poi_lat", poi_lat);
        map.put("poi_lng", poi_lng);
        sendEvent("pub_map_selfdriving_favourite_common_rec_ck", map);
    }

    //pub_map_selfdriving_favourite_common_alter_ck
    public static void trackCommonAlterClick(AddressParam param, String common_rec_type, String poi_id, double poi_lat, double poi_lng) {
        // Same payload as trackCommonRecClick, sent under the alter event name.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("common_rec_type", common_rec_type);
        map.put("poi_id", poi_id);
        map.put("poi_lat", poi_lat);
        map.put("poi_lng", poi_lng);
        sendEvent("pub_map_selfdriving_favourite_common_alter_ck", map);
    }

    //pub_map_selfdriving_favourite_common_delete_ck
    public static void trackCommonDeleteClick(AddressParam param, String common_rec_type, String poi_id, double poi_lat, double poi_lng) {
        // Same payload as trackCommonRecClick, sent under the delete event name.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("common_rec_type", common_rec_type);
        map.put("poi_id", poi_id);
        map.put("poi_lat", poi_lat);
        map.put("poi_lng", poi_lng);
        sendEvent("pub_map_selfdriving_favourite_common_delete_ck", map);
    }

    //pub_map_selfdriving_favourite_add_ck
    public static void trackFavouriteAddClick(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys from buildCommonParams.
        Map<String, Object> map = buildCommonParams(param);
        sendEvent("pub_map_selfdriving_favourite_add_ck", map);
    }

    //pub_map_selfdriving_operate_record_ck
    public static void trackOperateRecord(AddressParam param, int operate_object, int operate_type, int operate_result) {
        if (null == param) {
            return;
        }
        // The three int codes are copied as given; this method does not interpret them.
        Map<String, Object> map = buildCommonParams(param);
        map.put("operate_object", operate_object);
        map.put("operate_type", operate_type);
        map.put("operate_result", operate_result);
        sendEvent("pub_map_selfdriving_operate_record_ck", map);
    }

    //pub_map_selfdriving_favourite_item_ck
    public static void trackFavouriteItemClick(AddressParam param, RpcPoi poi) {
        // There is no null check on param here, as in trackSugItemClick. Only the POI's id, name
        // and address are added, without coordinates or srctag.
        Map<String, Object> map = buildCommonParams(param);
        if (poi != null && poi.base_info != null) {
            map.put("poi_id", poi.base_info.poi_id);
            map.put("poi_name", poi.base_info.displayname);
            map.put("poi_address", poi.base_info.address);
        }
        sendEvent("pub_map_selfdriving_favourite_item_ck", map);
    }

    /**
     * Returns a new mutable map on each call, so callers can add keys without affecting other
     * events. A null param gives an empty map instead of an exception, which lets
     * trackSugItemClick and trackFavouriteItemClick skip their own null check. passager_id is
     * added only when a user-info callback is set.
     */
    public static Map<String, Object> buildCommonParams(AddressParam param) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (param != null) {
            map.put("product_id", param.productid);
            map.put("current_page_id", param.currentPageId);
            map.put("search_type", param.searchType);
            map.put("last_page_id", param.lastPageId);
            if (param.getUserInfoCallback != null) {
                map.put("passager_id", param.getUserInfoCallback.getUserId());
            }
        }
        return map;
    }


    //pub_map_selfdriving_sug_request_ck
    public static void trackSugRequest(AddressParam param, String trace_id) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("trace_id", trace_id);
        // city_id is added only together with the current coordinates, so an event without
        // current_lat also has no city_id.
        if (null != param.currentAddress) {
            map.put("current_lat", param.currentAddress.lat);
            map.put("current_lng", param.currentAddress.lng);
            map.put("city_id", param.city_id);
        }
        // query is read from param, not passed in, so it records the param's text at the time of
        // the request.
        map.put("query", param.query);
        sendEvent("pub_map_selfdriving_sug_request_ck", map);
    }

    //pub_map_selfdriving_sug_fill_sw
    public static void trackSugFillShow(AddressParam param, String fill_Query) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        // query is the param's current text and fill_query is the argument. trackSugFillClick
        // sends the same pair under its own event name.
        map.put("query", param.query);
        map.put("fill_query", fill_Query);
        sendEvent("pub_map_selfdriving_sug_fill_sw", map);
    }

    //pub_map_selfdriving_sug_fill_ck
    public static void trackSugFillClick(AddressParam param, String fill_Query) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("query", param.query);
        map.put("fill_query", fill_Query);
        sendEvent("pub_map_selfdriving_sug_fill_ck", map);
    }

    //pub_map_selfdriving_sug_result_icon_ck
    public static void trackSugResultIconClick(AddressParam param, RpcPoi rpcPoi, int rank, String chooseTime) {
        // Sends the same POI keys as trackRecIconClick; rank and chooseTime come from the
        // arguments and query comes from param.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        if (null != rpcPoi && null != rpcPoi.base_info) {
            map.put("city_id", rpcPoi.base_info.city_id);
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("poi_name", rpcPoi.base_info.displayname);
            map.put("poi_address", rpcPoi.base_info.address);
            map.put("poi_lat", rpcPoi.base_info.lat);
            map.put("poi_lng", rpcPoi.base_info.lng);
            map.put("srctag", rpcPoi.base_info.srctag);
        }
        map.put("choose_time", chooseTime);
        map.put("rank", rank);
        map.put("query", param.query);
        sendEvent("pub_map_selfdriving_sug_result_icon_ck", map);
    }

    //pub_map_selfdriving_sug_clear_ck
    public static void trackSugClearClick(AddressParam param) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        // Records the param's query as it stands when this is called.
        map.put("query", param.query);
        sendEvent("pub_map_selfdriving_sug_clear_ck", map);
    }

    //pub_map_selfdriving_search_cancel_ck
    public static void trackSearchCancel(AddressParam param, String page, int method) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        map.put("page", page);
        map.put("method", method);
        // The param's current query is sent as cancel_query; page and method are copied as given.
        map.put("cancel_query", param.query);
        sendEvent("pub_map_selfdriving_search_cancel_ck", map);
    }

    //pub_map_selfdriving_rec_icon_ck
    public static void trackRecIconClick(AddressParam param, RpcPoi poi, int rank, String chooseTime) {
        // Sends the same keys as trackSugResultIconClick, under the rec icon event name.
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        if (poi != null && poi.base_info != null) {
            map.put("city_id", poi.base_info.city_id);
            map.put("poi_id", poi.base_info.poi_id);
            map.put("poi_name", poi.base_info.displayname);
            map.put("poi_address", poi.base_info.address);
            map.put("poi_lat", poi.base_info.lat);
            map.put("poi_lng", poi.base_info.lng);
            map.put("srctag", poi.base_info.srctag);
        }
        map.put("choose_time", chooseTime);
        map.put("rank", rank);
        map.put("query", param.query);
        sendEvent("pub_map_selfdriving_rec_icon_ck", map);
    }

    //pub_map_selfdriving_rec_tab_ck
    public static void trackRecTabClick(AddressParam param, int rank, String chooseTime) {
        if (null == param) {
            return;
        }
        // No POI is involved here; the event carries only rank, chooseTime and the param's query
        // on top of the common keys.
        Map<String, Object> map = buildCommonParams(param);
        map.put("choose_time", chooseTime);
        map.put("rank", rank);
        map.put("query", param.query);
        sendEvent("pub_map_selfdriving_rec_tab_ck", map);
    }

    public static void trackPoiLocClick(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_poi_loc_ck", buildCommonParams(param));
    }

    public static void trackRecItemShow(AddressParam param, RpcPoiBaseInfo recItem, int workflowId) {
        if (null == param) {
            return;
        }
        // show_type and content are present only when recItem is non-null; workflow_id is always
        // added.
        Map<String, Object> map = buildCommonParams(param);
        if (recItem != null) {
            map.put("show_type", recItem.showType);
            map.put("content", recItem.displayname);
        }
        map.put("workflow_id", workflowId);
        sendEvent("pub_map_selfdriving_rec_item_sw", map);
    }

    public static void trackRecItemDelete(AddressParam param, RpcPoiBaseInfo recItem, String content, int rank, String trace_id) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        // When recItem is null, the four keys are filled with empty strings so they are always
        // present. trackRecItemShow leaves its keys out instead.
        if (recItem != null) {
            map.put("show_type", recItem.showType);
            map.put("poi_id", recItem.poi_id);
            map.put("poi_name", recItem.displayname);
            map.put("poi_address", recItem.address);
        } else {
            map.put("show_type", "");
            map.put("poi_id", "");
            map.put("poi_name", "");
            map.put("poi_address", "");
        }
        map.put("trace_id", trace_id);
        map.put("content", content);
        map.put("rank", rank);
        sendEvent("pub_map_selfdriving_rec_item_delete_ck", map);
    }

    public static void trackRecMoreClick(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_rec_item_more_ck", buildCommonParams(param));
    }

    public static void trackRecDelete(AddressParam param, String tranceId) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        // The tranceId argument is sent under the key trace_id.
        map.put("trace_id", tranceId);
        sendEvent("pub_map_selfdriving_rec_delete_ck", map);
    }

    public static void trackRecFinallyDelete(AddressParam param, String tranceId) {
        if (null == param) {
            return;
        }
        // Sends the same payload as trackRecDelete, under the finallydelete event name.
        Map<String, Object> map = buildCommonParams(param);
        map.put("trace_id", tranceId);
        sendEvent("pub_map_selfdriving_rec_finallydelete_ck", map);
    }

    public static void trackFavouriteBack(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_favourite_back_ck", buildCommonParams(param));
    }

    public static void trackFavouriteDelete(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_favourite_del_ck", buildCommonParams(param));
    }

    public static void trackFavouriteFinish(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_favourite_finish_ck", buildCommonParams(param));
    }

    public static void trackFavouritePredelete(AddressParam param, String poiId, String poiName, String poiAddress, int rank) {
        if (null == param) {
            return;
        }
        // The POI values and rank come from the arguments, not from a POI object, so the caller
        // must pass them in that order.
        Map<String, Object> map = buildCommonParams(param);
        map.put("poi_id", poiId);
        map.put("poi_name", poiName);
        map.put("poi_address", poiAddress);
        map.put("rank", rank);
        sendEvent("pub_map_selfdriving_favourite_predel_ck", map);
    }

    public static void trackFavouriteItemCancel(AddressParam param, String poiId, String poiName, String poiAddress, int rank, String mothod) {
        if (null == param) {
            return;
        }
        // Sends the same keys as trackFavouritePredelete plus method, which is taken from the
        // mothod argument.
        Map<String, Object> map = buildCommonParams(param);
        map.put("poi_id", poiId);
        map.put("poi_name", poiName);
        map.put("poi_address", poiAddress);
        map.put("rank", rank);
        map.put("method", mothod);
        sendEvent("pub_map_selfdriving_favourite_item_cancel_ck", map);
    }

    public static void trackRecFavouriteClick(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_rec_favourite_ck", buildCommonParams(param));
    }

    public static void trackWaypointSearchDelete(AddressParam param, String wayPointType) {
        if (null == param) {
            return;
        }
        // wayPointType is copied as given; trackWaypointSearchAdd sends the same payload under the
        // add event name.
        Map<String, Object> map = buildCommonParams(param);
        map.put("way_point_type", wayPointType);
        sendEvent("pub_map_selfdriving_waypointsearch_delete_ck", map);
    }

    public static void trackWaypointSearchAdd(AddressParam param, String wayPointType) {
        if (null == param) {
            return;
        }
        Map<String, Object> map = buildCommonParams(param);
        // Sends the same payload as trackWaypointSearchDelete, under the add event name.
        map.put("way_point_type", wayPointType);
        sendEvent("pub_map_selfdriving_waypointsearch_add_ck", map);
    }

    public static void trackWaypointTransposition(AddressParam param) {
        if (null == param) {
            return;
        }
        // Sends only the common keys.
        sendEvent("pub_map_selfdriving_waypointsearch_transposition_ck", buildCommonParams(param));
    }
}
