/*
 * Caches the city list as JSON in a SharedPreferences file named after this class, under a key
 * tied to the app version. It fetches the list over the network through BaseModel's createService.
 * Save and load swallow every exception, and getCities returns null when nothing is stored or
 * parsing fails.
 */
package com.sdk.address.city.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;
import com.sdk.address.util.AddressParamChecker;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.model.city.GetCitiesRequest;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.BaseModel;

import java.util.HashMap;

public class CityRepositoryImpl extends BaseModel implements CityRepository {

	private final String cacheKey;

	public CityRepositoryImpl(Context context) {
		super(context);

		// The key looks like cityListKey_of_<versionName>_<versionCode>, so after an app upgrade
		// the old entry is no longer read and the first load starts with no cache.
		StringBuilder sb = new StringBuilder();
		sb.append("cityListKey");
		sb.append("_of_");
		sb.append(SystemUtil.getVersionName());
		sb.append("_");
		sb.append(SystemUtil.getVersionCode());
		cacheKey = sb.toString();
	}

	@Override
	public void fetchCities(int version, ResultCallback<RpcCities> callback) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("if_version", 1);
		// Carries the version of the cached list; the presenter passes 0 when nothing is cached.
		params.put("getcity_version", version);

		createService(GetCitiesRequest.class, AddressUrlConfig.getBaseUrl())
				.requestCities(AddressParamChecker.buildParams(getContext(), params), callback);
	}

	@Override
	public void saveCities(RpcCities cities) {
		try {
			// apply writes to disk asynchronously, and a failed save leaves the previous entry in
			// place.
			getContext().getSharedPreferences(getClass().getName(),
					Context.MODE_PRIVATE).edit().putString(cacheKey, new Gson().toJson(cities)
			).apply();
		} catch (Exception ignore) {
		}
	}

	@Override
	public RpcCities getCities() {
		try {
			SharedPreferences preferences = getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
			String json = preferences.getString(cacheKey, null);
			// Gson returns null for a null string, so a missing entry yields null and no
			// exception.
			return new Gson().fromJson(json, RpcCities.class);
		} catch (Exception ignore){
			return null;
		}
	}
}
