/*
 * Sends analytics events through OmegaSDK for city selection, query input and popup clicks.
 * Selection uses one of two event names depending on whether a search key was given.
 */
package com.sdk.address.city.track;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.model.city.RpcCity;

import java.util.HashMap;
import java.util.Map;

public class CityTracker {

	/**
	 * 城市列表选中城市事件
	 * @param city 城市信息
	 * @param searchKey 搜索关键字
	 */
	public static void trackCitySelect(RpcCity city, String searchKey) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type_od", "other");
		if (city != null) {
			// The content entry is left out when the city is null, so the event still fires with
			// only type_od.
			params.put("content", city.name);
		}

		// 为空则为没有搜索
		if (TextUtils.isEmpty(searchKey)) {
			sendEvent("tone_p_x_adrs_cityreclst_ck", params);
		} else {
			sendEvent("tone_p_x_adrs_citysuglst_ck", params);
		}
	}

	/**
	 * 查询输入事件
	 * @param query 查询关键字
	 */
	public static void trackQueryInput(String query) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type_od", "other");
		params.put("query", query);

		sendEvent("tone_p_x_adrs_cityqryinput_ck", params);
	}

	public static void trackPopupClick(int billingAddresType) {
		// Only types 1 and 2 send an event, and any other value sends nothing.
		if (billingAddresType == 1) {
			OmegaSDK.trackEvent("map_sug_frompopup_city");
		}
		if (billingAddresType == 2) {
			OmegaSDK.trackEvent("map_sug_topopup_city");
		}
	}

	private static void sendEvent(String event, Map<String, Object> params) {
		OmegaSDK.trackEvent(event, params);
	}


}
