/*
 * Sends map departure-point analytics through OmegaSDK: pin moves, recommended-POI switches,
 * clicks and adsorbs, reverse-geocode failures, zoom and slide, POI info requests, bubbles and
 * drag adsorbs. Each public method builds a fresh HashMap from its arguments and calls
 * OmegaSDK.trackEvent at most once, so calls need no order and share no mutable state of their
 * own. buildRecommendParams, putDepartureParams and trackBubbleEvent fill keys that several events
 * share. Several events pick a pickup-confirm or home variant by comparing the page id with
 * TrackPage.PAGE_PICKUP_CONFIRM, ignoring case.
 */
package com.didi.sdk.map.mappoiselect.track;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.model.PinMoveInfo;
import com.didi.sdk.map.mappoiselect.AbsorbTimesHolder;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

public class MapPoiTracker {

	public static final int VALUE_NO = 0;
	public static final int VALUE_YES = 1;

	private static final String pinMoveEvent = "pin_move";


	private static final String RECOMMEND_SWITCH_EVENT = "map_recommend_sw";
	private static final String AUTO_ADSORB_EVENT = "map_recommend_autoAdsorb";
	private static final String MAP_DRAG_EVENT = "map_recommend_drag";
	private static final String RECOMMEND_CLICK_EVENT = "map_recommend_ck";
	private static final String POI_CLICK_EVENT = "map_poi_ck";
	private static final String recommendLocationKey = "recommend_location";
	private static final String RECOMMEND_LNG_KEY = "recommend_lng";
	private static final String RECOMMEND_LAT_KEY = "recommend_lat";
	private static final String SRCTAG_KEY = "srctag";

	/**
	 * The four recommend events below differ only in event name; their params come from
	 * buildRecommendParams, which yields null when the POI's base info is invalid.
	 */
	public static void trackRecommendSwitch(RpcPoi rpcPoi) {
		if (rpcPoi == null) {
			return;
		}
		HashMap<String, Object> params = buildRecommendParams(rpcPoi);
		OmegaSDK.trackEvent(RECOMMEND_SWITCH_EVENT, "", params);
	}


	public static void trackAutoAdsorb(RpcPoi rpcPoi) {
		if (rpcPoi == null) {
			return;
		}
		HashMap<String, Object> params = buildRecommendParams(rpcPoi);
		OmegaSDK.trackEvent(AUTO_ADSORB_EVENT, "", params);
	}

	public static void trackRecommendDrag(RpcPoi rpcPoi) {
		if (rpcPoi == null) {
			return;
		}
		HashMap<String, Object> params = buildRecommendParams(rpcPoi);
		OmegaSDK.trackEvent(MAP_DRAG_EVENT, "", params);
	}

	public static void trackRecommendClick(RpcPoi rpcPoi) {
		if (rpcPoi == null) {
			return;
		}
		HashMap<String, Object> params = buildRecommendParams(rpcPoi);
		OmegaSDK.trackEvent(RECOMMEND_CLICK_EVENT, "", params);
	}

	/** A recommended departure POI taken by a click, with the page's business and product. */
	public static void trackPoiClick(RpcPoi rpcPoi, String bizId, String productId) {
		if (rpcPoi == null) {
			return;
		}
		HashMap<String, Object> params = buildRecommendParams(rpcPoi);
		if (params != null) {
			params.put("biz_id", bizId);
			params.put("product_id", productId);
		}
		OmegaSDK.trackEvent(POI_CLICK_EVENT, "", params);
	}

	/**
	 * Shared by the recommend events; returns null rather than an empty map for a null POI or
	 * invalid base info, so callers must check before adding keys.
	 */
	private static HashMap<String, Object> buildRecommendParams(RpcPoi rpcPoi){
		if (rpcPoi == null || !rpcPoi.isBaseInfoValid()) {
			return null;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put(recommendLocationKey, rpcPoi.base_info.displayname);
		params.put(RECOMMEND_LNG_KEY, rpcPoi.base_info.lng);
		params.put(RECOMMEND_LAT_KEY, rpcPoi.base_info.lat);
		params.put(SRCTAG_KEY, rpcPoi.base_info.srctag);
		return params;
	}


	/**
	 * The pin position goes under "lon", not "lng" as in the other events, and the first-move flag
	 * under "if_first".
	 */
	public static void trackPinMove(PinMoveInfo info) {
		if (info == null) {
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("lon",info.lon);
		params.put("lat", info.lat);
		params.put("type", info.type);

		params.put("method", info.method);
		params.put("if_first", info.isFirst);
		OmegaSDK.trackEvent(pinMoveEvent, "", params);
	}

	private static final String regeoTopFailEvent = "com_map_regotop_fail";

	/**
	 * 逆地理请求失败埋点
	 * @param gpsLatLng
	 * @param regeoLatLng
	 * @param phone
	 * @param errorCode
	 * @param errorMessage
	 */
	public static void trackRegeoTopFail(LatLng gpsLatLng, LatLng regeoLatLng,
			String phone,
			int errorCode, String errorMessage) {
		// Both points are required because each is sent as its LatLng.toString() text rather than
		// as separate numbers.
		if (gpsLatLng == null || regeoLatLng == null) {
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("user_loc", gpsLatLng.toString());
		params.put("pin_loc", regeoLatLng.toString());

		params.put("phone_num", phone);
		params.put("errorcode", errorCode);
		params.put("errormessage", errorMessage);

		OmegaSDK.trackEvent(regeoTopFailEvent, "", params);
	}

	/**
	 * Sends the scale together with the optional passenger, phone and product fields.
	 */
	public static void trackMapBaseZoom(double scale, IDepartureParamModel model) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("scale", scale);
		putDepartureParams(params, model);

		OmegaSDK.trackEvent("map_base_zoom", params);
	}

	public static void trackFirstPinShow(Double pinLng, Double pinLat,
			Double headLng, Double headLat, Long lastTime,
			Double scale, Boolean isFollow, IDepartureParamModel model) {

		HashMap<String, Object> params = new HashMap<>();
		params.put("pin_lng", pinLng);
		params.put("pin_lat", pinLat);
		// Head location and its time are optional and their keys are left out when null, while the
		// pin coordinates and scale are always put, null or not.
		if (headLng != null) {
			params.put("head_lng", headLng);
		}
		if (headLat != null) {
			params.put("head_lat", headLat);
		}
		if (lastTime != null) {
			params.put("head_loc_time", lastTime);
		}
		// The Boolean is reported as 1 or 0 rather than true or false.
		params.put("is_follow", isFollow? 1 : 0);
		params.put("scale", scale);

		putDepartureParams(params, model);

		OmegaSDK.trackEvent("map_fist_pin_show", params);
	}

	public static void trackMapBaseSlide(IDepartureParamModel model) {
		HashMap<String, Object> params = new HashMap<>();
		putDepartureParams(params, model);

		OmegaSDK.trackEvent("map_base_slide", params);
	}

	/**
	 * Does nothing if either the map or the model is null, so callers can pass a null model and
	 * still send the event without these keys.
	 */
	private static void putDepartureParams(HashMap<String, Object> params,
			IDepartureParamModel model) {
		if (model != null && params != null) {
			params.put("passenger_id", model.getPassengerId());
			params.put("phone", model.getPhone());
			params.put("product", model.getProduct());
		}
	}


	/**
	 * Poi请求
	 * @param requestPoint
	 */
	public static void trackPoiInfoRequest(LatLng requestPoint) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("request_in_lat", requestPoint.latitude);
		params.put("request_in_lng", requestPoint.longitude);

		OmegaSDK.trackEvent("map_poiinfo_request_event", params);
	}

	/**
	 * Poi返回
	 * @param requestPoint
	 * @param errno
	 */
	public static void trackPoiInfoResponse(LatLng requestPoint, int errno) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("request_in_lat", requestPoint.latitude);
		params.put("request_in_lng", requestPoint.longitude);
		params.put("poiinfo_status", errno);
		OmegaSDK.trackEvent("map_poiinfo_response_event", params);
	}

	/**
	 * POI fields are put only when poiBaseInfo is given; the operation, fence, search id and flags
	 * are always sent, and "byserver" is always true.
	 */
	public static void trackDeparturePoiInfo(boolean success, boolean recommendShow, String operation, String fenceId, String searchId, RpcPoiBaseInfo poiBaseInfo) {
		HashMap<String, Object> params = new HashMap<>();
		if (poiBaseInfo != null) {
			params.put("poiid", poiBaseInfo.poi_id);
			params.put("lat", poiBaseInfo.lat);
			params.put("lng", poiBaseInfo.lng);
			params.put("srctag",poiBaseInfo.srctag);
			params.put("name", poiBaseInfo.displayname);
			params.put("coordinate", poiBaseInfo.coordinate_type);
			params.put("absorb", poiBaseInfo.is_recommend_absorb);
		}

		params.put("operation", operation);
		params.put("fenceid", fenceId);
		params.put("success", success);
		params.put("byserver", true);
		params.put("recshow", recommendShow);
		params.put("searchid", searchId);

		OmegaSDK.trackEvent("android_departure_poi_info", params);
	}

	/**
	 * 首页推荐上车点点击
	 * @param rpcPoi
	 * @param context
	 * @param departurePhone
	 */
	public static void trackPickupClick(RpcPoi rpcPoi, Context context, String departurePhone) {
		HashMap<String, Object> params = new HashMap<>();
		// Search and POI ids are put only for a POI with valid base info; the other parts of the
		// event are filled independently.
		if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
			params.put("search_id", rpcPoi.searchId);
			params.put("poi_id", rpcPoi.base_info.poi_id);
			params.put("poi_lat", rpcPoi.base_info.lat);
			params.put("poi_lng", rpcPoi.base_info.lng);
		}
		if (!TextUtils.isEmpty(departurePhone)) {
			params.put("phone", departurePhone);
		}
		// The device's last known location, looked up through the context, goes under current_lat
		// and current_lng when one exists.
		if (context != null) {
			DIDILocationManager lctManager = DIDILocationManager.getInstance(context);
			DIDILocation lastLocation = lctManager.getLastKnownLocation();
			if (lastLocation != null) {
				params.put("current_lat", lastLocation.getLatitude());
				params.put("current_lng", lastLocation.getLongitude());
			}
		}

		OmegaSDK.trackEvent("map_homepage_recommend_pickup_ck",params);
	}

	public static void trackMapDrag(RpcPoi rpcPoi, Map map, boolean isFix, String departurePhone)
	{
		HashMap<String, Object> params = new HashMap<>();
		// For a fixed point the POI keys are left out even when a valid POI is given.
		if(rpcPoi != null && rpcPoi.isBaseInfoValid() && !isFix) {
			params.put("search_id", rpcPoi.searchId);
			params.put("poi_id", rpcPoi.base_info.poi_id);
			params.put("poi_lat", rpcPoi.base_info.lat);
			params.put("poi_lng", rpcPoi.base_info.lng);
		}

		if (map != null) {
			// The camera position is checked for null each time it is read.
			if (map.getCameraPosition()!= null) {
				params.put("zoom_level", map.getCameraPosition().zoom);
			}
			// The location manager is obtained from the map's own context, so no separate Context
			// argument is needed here.
			DIDILocationManager lctManager = DIDILocationManager.getInstance(map.getContext());
			DIDILocation lastLocation = lctManager.getLastKnownLocation();
			if (lastLocation != null) {
				params.put("current_lat", lastLocation.getLatitude());
				params.put("current_lng", lastLocation.getLongitude());
			}
			// The camera target goes to "lat" and "lng", beside the device location above.
			LatLng center = map.getCameraPosition() != null ? map.getCameraPosition().target : null;
			if (center != null) {
				params.put("lat", center.latitude);
				params.put("lng", center.longitude);
			}
		}

		if (!TextUtils.isEmpty(departurePhone)) {
			params.put("phone", departurePhone);
		}

		// A fixed point reports the string "-1" as absorb type instead of the value from
		// AbsorbTypeProvider.
		if (isFix) {
			params.put("absorb_type", "-1");
		} else {
			params.put("absorb_type", com.didi.sdk.map.mappoiselect.absorb.AbsorbTypeProvider.getAbsorbType());
		}

		// 非固定点时吸附次数加一
		int absorbTimes = AbsorbTimesHolder.getInstance().getAbsorbTimes();
		// The count from AbsorbTimesHolder is not changed here; only the reported number is
		// raised. With a stored count of 2, a fixed point reports 2 and a non-fixed point reports
		// 3.
		params.put("absorb_times", (isFix ? absorbTimes : absorbTimes + 1));

		OmegaSDK.trackEvent("map_homepage_map_drag", params);
	}

	public static void trackDepartureFailReason(String fail, LatLng pinPoint, String phone,String product) {
		// Without a pin point the event is dropped entirely; phone and product are optional, and
		// the product is sent under the key "op".
		if (pinPoint == null) {
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("reason", fail);
		params.put("lat", pinPoint.latitude);
		params.put("lng", pinPoint.longitude);
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}

		if (!TextUtils.isEmpty(product)) {
			params.put("op", product);
		}

		OmegaSDK.trackEvent("map_departure_fail_reason", params);
	}

	/**
	 * 泡泡曝光统计
	 * @param pageId
	 * @param contentTop
	 * @param contentBottom
	 */
	public static void trackBubbleShow(String pageId, String contentTop, String contentBottom, LatLng latLng) {
        String event;
		// Calling equalsIgnoreCase on the constant means a null pageId just falls to the home
		// event, and "PickupConfirm" counts as the pickup-confirm page.
		if (TrackPage.PAGE_PICKUP_CONFIRM.equalsIgnoreCase(pageId)) {
            event = "didisix_pickupconfirm_bub_show";
        } else {
            event = "didisix_home_origin_bub_show";
        }

        trackBubbleEvent(event, pageId, contentTop, contentBottom, latLng);
	}

	/**
	 * 泡泡点击统计
	 * @param pageId
	 * @param contentTop
	 * @param contentBottom
	 */
	public static void trackBubbleClick(String pageId, String contentTop, String contentBottom, LatLng latLng) {
        // Clicks always use the home event name, whatever the page; the pageId is still sent as
        // page_id.
        String event = "didisix_home_origin_bub_ck";

        trackBubbleEvent(event, pageId, contentTop, contentBottom, latLng);
	}

    /**
     * Shared by the bubble events: page and both content lines are always put, the origin
     * coordinates only when latLng is non-null.
     */
    private static void trackBubbleEvent(String event, String pageId, String contentTop, String contentBottom, LatLng latLng) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_id", pageId);
        params.put("content_top", contentTop);
        params.put("content_bottom", contentBottom);
        if(latLng != null) {
            params.put("from_lng", latLng.longitude);
            params.put("from_lat", latLng.latitude);
        }
        OmegaSDK.trackEvent(event, params);
    }

	/**
	 * 推荐起点点击
	 * @param trackPage
	 * @param rpcPoi
	 */
	public static void trackRecommendClickWithPage(TrackPage trackPage, RpcPoi rpcPoi) {
		// Unlike trackRecommendClick, this drops the event entirely for a null POI or invalid base
		// info.
		if (rpcPoi == null || !rpcPoi.isBaseInfoValid()) {
			return;
		}
		HashMap<String, Object> params = new HashMap<>();
		if (trackPage != null) {
			params.put("page_id", trackPage.getPageId());
			params.put("entrance_page_id", trackPage.getEntrancePageId());
			params.put("caller_id", trackPage.getCallerId());
		}
		params.put("poi_id", rpcPoi.base_info.poi_id);
		params.put("poi_name", rpcPoi.base_info.displayname);
		params.put("poi_lat", rpcPoi.base_info.lat);
		params.put("poi_lng", rpcPoi.base_info.lng);
		// Rank is always reported as 0.
		params.put("rank", 0);

        String event;
		// The trackPage null check comes first, so a missing page sends the home event without
		// page, entrance or caller keys.
		if (trackPage != null && TrackPage.PAGE_PICKUP_CONFIRM.equalsIgnoreCase(trackPage.getPageId())) {
            event = "didisix_pickupconfirm_recom_ck";
        } else {
            event = "didisix_home_recom_ck";
        }
		OmegaSDK.trackEvent(event, params);
	}

	/**
	 * 地图拖动吸附成功
	 * @param pageId
	 * @param recPoi
	 */
	public static void trackMapDragAdsorb(String pageId, String entrancePageId, String callerId, DepartureAddress recPoi) {
		// The whole chain is checked before base_info is read below, since base_info is
		// dereferenced without further checks.
		if (recPoi == null || recPoi.getAddress() == null
				|| !recPoi.getAddress().isBaseInfoValid()) {
			return;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("page_id", pageId);
		params.put("entrance_page_id", entrancePageId);
		params.put("caller_id", callerId);

		RpcPoi rpcPoi = recPoi.getAddress();
		RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
		params.put("poi_id", baseInfo.poi_id);
		params.put("poi_name", baseInfo.displayname);
		params.put("lat", baseInfo.lat);
		params.put("lng", baseInfo.lng);
		params.put("srctag", baseInfo.srctag);
		params.put("move_reason", recPoi.getMoveReason());
		params.put("adsorb_type", recPoi.getAdsorbType());
        String event;
        // Event choice uses the pageId argument, compared ignoring case, so a null pageId sends
        // the home variant.
        if (TrackPage.PAGE_PICKUP_CONFIRM.equalsIgnoreCase(pageId)) {
            event = "didisix_pickupconfirm_map_drag_adsorb";
        } else {
            event = "didisix_home_map_drag_adsorb";
        }
		OmegaSDK.trackEvent(event, params);
	}
}
