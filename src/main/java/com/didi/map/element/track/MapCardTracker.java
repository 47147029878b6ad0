/*
 * Reports user actions on the map's cards and on the double-roller picker as OmegaSDK analytics
 * events, building a fresh map for each call. Welcome and function card events take a
 * StationCardModel and copy its phone, search id, city id and poi id when it is non-null, always
 * adding a millisecond time_mark; function card events also carry card_style. Communicate card
 * events take search id, poi id and phone from a CardParam's card info, add the user's location,
 * and report the caller's phone string as content. Double-roller events carry only two page ids,
 * and card clicks carry id, type and phone. No state is kept between calls.
 */
package com.didi.map.element.track;

import com.didi.common.map.model.LatLng;
import com.didi.map.element.card.CardInfo;
import com.didi.map.element.card.CardParam;
import com.didi.map.element.card.station.model.StationCardModel;
import com.didi.map.element.draw.util.MapPointConverter;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class MapCardTracker {
    /**
     * Event names for the three welcome card actions; all three go through sendWelcomeCardEvent,
     * so they share one payload layout.
     */
    private final static String sendWelcomeCardSW = "map_welcome_card_sw";
    private final static String sendWelcomeCardConfirmCK = "map_welcome_card_confirm_ck";
    private final static String sendWelcomeCardExitCK = "map_welcome_card_exit_ck";
    public static void trackWelcomeCardShow(StationCardModel model) {
        sendWelcomeCardEvent(sendWelcomeCardSW, model);
    }

    public static void trackWelcomeCardExit(StationCardModel model) {
        sendWelcomeCardEvent(sendWelcomeCardExitCK, model);
    }

    public static void trackWelcomeCardConfirm(StationCardModel model) {
        sendWelcomeCardEvent(sendWelcomeCardConfirmCK, model);
    }

    /**
     * A null model still sends the event, with time_mark as its only key.
     */
    private static void sendWelcomeCardEvent(String eventName, StationCardModel model) {
        HashMap<String, Object> params = new HashMap<>();
        if (model != null) {
            params.put("phone", model.phone);
            params.put("search_id", model.searchId);
            params.put("city_id", model.cityId);
            params.put("poi_id", model.poiId);
        }
        // time_mark is epoch milliseconds from System.currentTimeMillis, taken at the moment this
        // method runs.
        params.put("time_mark", System.currentTimeMillis());
        OmegaSDK.trackEvent(eventName, params);
    }

    /**
     * Function card event names; confirm has its own method because it adds is_change, while show,
     * exit and back share sendFunctionCardEvent.
     */
    private final static String FunctionCardShowSW = "map_function_card_sw";
    private final static String FunctionCardExitCK = "map_function_card_exit_ck";
    private final static String FunctionCardBackCK = "map_function_card_back_ck";
    private final static String FunctionCardComfirmCK = "map_function_card_confirm_ck";

    public static void trackFunctionCardShow(StationCardModel model, int style) {
        sendFunctionCardEvent(FunctionCardShowSW, model, style);
    }

    public static void trackFunctionCardExit(StationCardModel model, int style) {
        sendFunctionCardEvent(FunctionCardExitCK, model, style);
    }

    public static void trackFunctionCardBack(StationCardModel model, int style) {
        sendFunctionCardEvent(FunctionCardBackCK, model, style);
    }

    /**
     * Same payload as the welcome events plus card_style, the caller's int passed through
     * unchanged; with a null model the map holds only time_mark and card_style.
     */
    private static void sendFunctionCardEvent(String eventName, StationCardModel model, int style) {
        HashMap<String, Object> params = new HashMap<>();
        if (model != null) {
            params.put("phone", model.phone);
            params.put("search_id", model.searchId);
            params.put("city_id", model.cityId);
            params.put("poi_id", model.poiId);
        }
        params.put("time_mark", System.currentTimeMillis());
        params.put("card_style", style);
        OmegaSDK.trackEvent(eventName, params);
    }

    /**
     * Builds its payload inline instead of calling sendFunctionCardEvent, so any key added there
     * must be added here too.
     */
    public static void trackFunctionCardConfirm(StationCardModel model
            , boolean isTagShow, int style) {
        HashMap<String, Object> params = new HashMap<>();
        if (model != null) {
            params.put("phone", model.phone);
            params.put("search_id", model.searchId);
            params.put("city_id", model.cityId);
            params.put("poi_id", model.poiId);
        }
        // is_change is sent as the string "1" or "0", not a boolean; for example, isTagShow true
        // gives "1".
        params.put("is_change", isTagShow ? "1" : "0");
        params.put("time_mark", System.currentTimeMillis());
        params.put("card_style", style);
        OmegaSDK.trackEvent(FunctionCardComfirmCK, params);
    }

    /**
     * The show, confirm, exit and passive-close communicate methods build identical payloads and
     * differ only in event name, so a payload change in one should be mirrored in the other three.
     */
    public static void trackCommunicateCardShow(String phone, int style
            , CardParam ac) {
        Map<String, Object> eventMaps = new HashMap<>();
        if (ac != null) {
            if (ac.cardInfo != null) {
                // search_id needs only a non-null poi result, while poi_id also needs
                // isBaseInfoValid to return true before base_info is read.
                if (ac.cardInfo.getPoiResult() != null) {
                    eventMaps.put("search_id", ac.cardInfo.getPoiResult().searchId);
                    if (ac.cardInfo.getPoiResult().isBaseInfoValid()) {
                        eventMaps.put("poi_id",ac.cardInfo.getPoiResult().base_info.poi_id);
                    }
                }
                // phone comes from the card info and is put whenever cardInfo is non-null, even
                // without a poi result; it is separate from the phone argument, which goes into
                // content.
                eventMaps.put("phone", ac.cardInfo.getPhone());
            }
            if (ac.context != null) {
                // Location keys are added only for a non-null position, so user_lat and user_lng
                // appear together or not at all.
                LatLng pos = MapPointConverter.getUserLocation(ac.context);
                if (pos != null) {
                    eventMaps.put("user_lat", pos.latitude);
                    eventMaps.put("user_lng", pos.longitude);
                }
            }
        }
        // content and card_style are put even when ac is null, so such an event carries just these
        // two keys.
        eventMaps.put("content", phone);
        eventMaps.put("card_style", style);
        OmegaSDK.trackEvent("map_communicate_card_sw", eventMaps);
    }

    /**
     * Same payload as trackCommunicateCardShow, sent as the confirm click event.
     */
    public static void trackCommunicateCardConfirm(String phone, int style
            , CardParam ac) {
        Map<String, Object> eventMaps = new HashMap<>();
        if (ac != null) {
            if (ac.cardInfo != null) {
                if (ac.cardInfo.getPoiResult() != null) {
                    eventMaps.put("search_id", ac.cardInfo.getPoiResult().searchId);
                    if (ac.cardInfo.getPoiResult().isBaseInfoValid()) {
                        eventMaps.put("poi_id",ac.cardInfo.getPoiResult().base_info.poi_id);
                    }
                }
                eventMaps.put("phone", ac.cardInfo.getPhone());
            }
            if (ac.context != null) {
                LatLng pos = MapPointConverter.getUserLocation(ac.context);
                if (pos != null) {
                    eventMaps.put("user_lat", pos.latitude);
                    eventMaps.put("user_lng", pos.longitude);
                }
            }
        }
        eventMaps.put("content", phone);
        eventMaps.put("card_style", style);
        OmegaSDK.trackEvent("map_communicate_card_confirm_ck", eventMaps);
    }

    /**
     * Same payload as trackCommunicateCardShow, sent as the exit click event.
     */
    public static void trackCommunicateCardExit(String phone, int style
            , CardParam ac) {
        Map<String, Object> eventMaps = new HashMap<>();
        if (ac != null) {
            if (ac.cardInfo != null) {
                if (ac.cardInfo.getPoiResult() != null) {
                    eventMaps.put("search_id", ac.cardInfo.getPoiResult().searchId);
                    if (ac.cardInfo.getPoiResult().isBaseInfoValid()) {
                        eventMaps.put("poi_id",ac.cardInfo.getPoiResult().base_info.poi_id);
                    }
                }
                eventMaps.put("phone", ac.cardInfo.getPhone());
            }
            if (ac.context != null) {
                LatLng pos = MapPointConverter.getUserLocation(ac.context);
                if (pos != null) {
                    eventMaps.put("user_lat", pos.latitude);
                    eventMaps.put("user_lng", pos.longitude);
                }
            }
        }
        eventMaps.put("content", phone);
        eventMaps.put("card_style", style);
        OmegaSDK.trackEvent("map_communicate_card_exit_ck", eventMaps);
    }

    /**
     * Same payload as trackCommunicateCardShow, sent as the passive close event.
     */
    public static void trackCommunicateCardPassiveClose(String phone, int style
            , CardParam ac) {
        Map<String, Object> eventMaps = new HashMap<>();
        if (ac != null) {
            if (ac.cardInfo != null) {
                if (ac.cardInfo.getPoiResult() != null) {
                    eventMaps.put("search_id", ac.cardInfo.getPoiResult().searchId);
                    if (ac.cardInfo.getPoiResult().isBaseInfoValid()) {
                        eventMaps.put("poi_id",ac.cardInfo.getPoiResult().base_info.poi_id);
                    }
                }
                eventMaps.put("phone", ac.cardInfo.getPhone());
            }
            if (ac.context != null) {
                LatLng pos = MapPointConverter.getUserLocation(ac.context);
                if (pos != null) {
                    eventMaps.put("user_lat", pos.latitude);
                    eventMaps.put("user_lng", pos.longitude);
                }
            }
        }
        eventMaps.put("content", phone);
        eventMaps.put("card_style", style);
        OmegaSDK.trackEvent("map_communicate_card_passive_close", eventMaps);
    }

    /**
     * Both page ids are put exactly as given, null included, since HashMap accepts null values;
     * the show event name spells double_roller with an underscore, unlike the other three.
     */
    public static void trackDoubleRollerShow(String entrancePageId, String pageId) {
        Map<String, Object> eventMaps = new HashMap<>();
        eventMaps.put("entrance_page_id", entrancePageId);
        eventMaps.put("page_id", pageId);
        OmegaSDK.trackEvent("map_didisix_double_roller_sw", eventMaps);
    }

    /**
     * Same two keys as the show event, sent as the cancel click.
     */
    public static void trackDoubleRollerCancel(String entrancePageId, String pageId) {
        Map<String, Object> eventMaps = new HashMap<>();
        eventMaps.put("entrance_page_id", entrancePageId);
        eventMaps.put("page_id", pageId);
        OmegaSDK.trackEvent("map_didisix_doubleroller_cancel_ck", eventMaps);
    }

    /**
     * Same two keys as the show event, sent as the confirm click.
     */
    public static void trackDoubleRollerConfirm(String entrancePageId, String pageId) {
        Map<String, Object> eventMaps = new HashMap<>();
        eventMaps.put("entrance_page_id", entrancePageId);
        eventMaps.put("page_id", pageId);
        OmegaSDK.trackEvent("map_didisix_doubleroller_confirm_ck", eventMaps);
    }

    /**
     * Same two keys as the show event, sent as the not-in-this-area click.
     */
    public static void trackDoubleRollerNotInArea(String entrancePageId, String pageId) {
        Map<String, Object> eventMaps = new HashMap<>();
        eventMaps.put("entrance_page_id", entrancePageId);
        eventMaps.put("page_id", pageId);
        OmegaSDK.trackEvent("map_didisix_doubleroller_notinthisarea_ck", eventMaps);
    }

    /** A tap on a card over the map: its id (the rec card's top title), its type and the user's phone. */
    public static void trackCardClick(String cardId, int type, CardInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("card_id", cardId);
        params.put("type", type);
        // A null info gives an empty-string phone instead of leaving the key out, unlike the other
        // methods here, which skip fields whose source is null.
        params.put("phone", info == null ? "" : info.getPhone());
        OmegaSDK.trackEvent("map_card_ck", params);
    }
}
