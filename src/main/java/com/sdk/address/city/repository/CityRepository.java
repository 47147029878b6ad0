package com.sdk.address.city.repository;

import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.ResultCallback;

/**
 * City list source: remote fetch plus a local cache that the presenter reads first.
 */
public interface CityRepository {
	/**
	 * Get the list of cities from the API asynchronously
	 */
	void fetchCities(int version, ResultCallback<RpcCities> callback);

	/**
	 * save all cities to sp
	 */
	void saveCities(RpcCities cities);

	/**
	 * Get the local list of cities synchronously
	 */
	RpcCities getCities();
}
