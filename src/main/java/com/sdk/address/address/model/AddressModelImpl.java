/*
 * Implements both the PoiSelectParam address contract and the saved-address contract. Each
 * PoiSelectParam fetch first writes the device's last effective location into
 * param.currentAddress, then calls the PoiMap data source. The AddressParam overloads either
 * convert to a PoiSelectParam and reuse those methods, or build a field map for a
 * CommonAddressService. That map holds user, product, city and location. The constructor must have
 * set dataSource, companyStore and context, because every path reads one of them.
 */
package com.sdk.address.address.model;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.address.util.AddressParamChecker;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.homecompany.HomeCompanyStore;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Address model backed by a map data source and the home/company store; when cacheEnabled is set,
 * suggestion results and failures are routed through the base class cache helpers. The address
 * pages' calls, which take an AddressParam, go to the same data source and to the POI server's
 * saved-address calls; every saved-address answer is kept in the home/company store.
 */
public class AddressModelImpl extends BaseAddressModel implements AddressModel, CommonAddressModel {


    private static final String TAG = "PoiSelectAddressModelr";

    /**
     * Created by PoiMapFactory from the constructor's isCache flag. Every suggestion fetch and
     * selection report goes through it.
     */
    private PoiMap dataSource;

    /**
     * fetchCommon reads from this store, and keepCommon writes successful saved-address answers
     * into it.
     */
    private HomeCompanyStore companyStore;

    private final String sourceName = "ADDRESS";

    private final String cityListKey;

    private final Context context;


    /**
     * super(context) runs before any field here is set. The store comes from
     * HomeCompanyStore.getInstance for this context.
     */
    public AddressModelImpl(Context context, boolean isCache) {
        super(context);
        this.context = context;
        dataSource = PoiMapFactory.createMap(context,isCache);
        companyStore = HomeCompanyStore.getInstance(this.context);

        // Joins a fixed prefix, the collector id of the application context and the app version
        // code. For example, id "abc" with version 120 gives "cityListKey_of_abc_120".
        cityListKey = "cityListKey_of_" + SafeCollector.getCollectorId(this.context.getApplicationContext()) + "_" + SystemUtil.getVersionCode();
    }

    @Override
    public void fetchSuggestions(final PoiSelectParam param, final ResultCallback<RpcRecSug> listener) {

        // A null param or dataSource returns without calling the listener, so the caller gets no
        // answer at all.
        if (param == null || dataSource == null) return;
        applyCurrentLocation(param);
        dataSource.fetchSuggestionsWithListener(param, new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                // With caching on, the listener is passed on to saveSuggestions together with the
                // address type, the city and the key, and is not called here. Otherwise the data
                // goes straight to a non-null listener.
                if (cacheEnabled) {
                    String key = buildCacheKey(param);
                    saveSuggestions(data, param.addressType, param.city_id, key, listener);
                } else {
                    if (null != listener) {
                        listener.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (cacheEnabled) {
                    // The key is built from the same param as on success, so success and failure
                    // of one request use one key.
                    handleFailure(param.addressType, param.city_id, buildCacheKey(param), listener, e);
                } else {
                    if (null != listener) {
                        listener.onFailure(e);
                    }
                }
            }
        });
    }

    @Override
    public void fetchQuerySuggestions(final PoiSelectParam param, final ResultCallback<RpcRecSug> listener) {

        if (param == null || dataSource == null) return;
        applyCurrentLocation(param);
        dataSource.fetchQuerySuggestionsWithListener(param, new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                if (cacheEnabled) {
                    String key = buildCacheKey(param);
                    // Unlike fetchSuggestions, the query text is handed to the save helper as
                    // well.
                    saveSuggestionsWithQuery(data, param.addressType, param.city_id, key, param.query, listener);
                } else {
                    if (null != listener) {
                        listener.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (cacheEnabled) {
                    // The failure helper also gets param.query, matching the success path.
                    handleFailureWithQuery(param.addressType, param.city_id, buildCacheKey(param), listener, e, param.query);
                } else {
                    if (null != listener) {
                        listener.onFailure(e);
                    }
                }
            }
        });

    }

    @Override
    public void fetchPoiSuggestions(PoiSelectParam param, RpcPoi rpcPoi, final ResultCallback<RpcRecSug> listener) {

        if (param == null || rpcPoi == null || dataSource == null) {
            return;
        }

        // A null rpcPoi also returns silently. Both outcomes reach the listener unchanged.
        applyCurrentLocation(param);

        // 此处不走缓存
        dataSource.fetchPoiSuggestions(param, rpcPoi, new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                if (null != listener) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener) {
                    listener.onFailure(e);
                }
            }
        });
    }

    @Override
    public RpcCommon fetchCommon(String name) {
        // Synchronous; the name goes to the store as given, and its answer is returned as is.
        return companyStore.fetchCommon(name);
    }


    @Override
    public void reportSelection(PoiSelectParam param, RpcPoi targetPoi) {

        if (param == null || targetPoi == null || dataSource == null) {
            return;
        }
        // Both handlers are empty, so neither the server's answer nor an IOException reaches the
        // caller. Unlike the fetches, no location is applied first.
        dataSource.reportSelection(param, targetPoi,new DataCallback<HttpResultBase>(){

            @Override
            public void onSuccess(HttpResultBase data) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * Replaces param.currentAddress with a new base info that holds the last known fix's latitude
     * and longitude. Only city_id and city_name are carried over from the old address. If the fix
     * is effective, the old city is 1 and the old lat is 0, the new address has the fix's
     * coordinates and city 1. Without a context or a last known location, or when the fix is not
     * effective, param is left untouched.
     */
    private void applyCurrentLocation(PoiSelectParam param) {
        if (context == null) {
            return;
        }
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (didiLocation == null) {
            return;
        }
        if (didiLocation.isEffective()) {
            RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
            baseInfo.lat = didiLocation.getLatitude();
            baseInfo.lng = didiLocation.getLongitude();
            // When param had no current address, the new one has no city.
            if (param.currentAddress != null) {
                baseInfo.city_id = param.currentAddress.city_id;
                baseInfo.city_name = param.currentAddress.city_name;
            }
            param.currentAddress = baseInfo;
        }
    }

    @Override
    public void reportPoiResult( PoiSelectParam param, RpcPoi targetPoi, final ResultCallback<HttpResultBase> listener) {
        // param, targetPoi and dataSource are used without null checks. Both outcomes are passed
        // to a non-null listener.
        dataSource.reportPoiResult(param, targetPoi, new DataCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase resultBase) {
                if (null != listener) {
                    listener.onSuccess(resultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener)
                    listener.onFailure(e);
            }
        });
    }

    @Override
    public void fetchTextSuggestions(PoiSelectParam param, ResultCallback<String> listener) {
    }

    private CommonAddressService service() {
        // Asks the base class's createService for a service at the base URL from AddressUrlConfig
        // on each call; the result is not kept in a field.
        return createService(CommonAddressService.class, AddressUrlConfig.getBaseUrl());
    }

    /** The user, the product and where the user is, as every saved-address call sends them. */
    private Map<String, Object> buildParams(AddressParam param) {
        HashMap<String, Object> params = new HashMap<>();
        // token and user_id are sent only when param has a user-info callback.
        if (param.getUserInfoCallback != null) {
            params.put("token", param.getUserInfoCallback.getToken());
            params.put("user_id", param.getUserInfoCallback.getUserId());
        }
        params.put("productid", param.productid);
        params.put("city_id", param.city_id);
        // Location fields are added only when currentAddress is set.
        if (param.currentAddress != null) {
            params.put("user_loc_lat", param.currentAddress.lat);
            params.put("user_loc_lng", param.currentAddress.lng);
        }
        // Callers put more keys into the returned map, so AddressParamChecker's result must accept
        // puts.
        return AddressParamChecker.buildParams(context, params);
    }

    /** The place's identity as the place calls send it. */
    private Map<String, Object> buildPoiParams(AddressParam param, RpcPoi poi) {
        Map<String, Object> params = buildParams(param);
        // The place fields are added only when both poi and its base_info exist.
        if (poi != null && poi.base_info != null) {
            params.put("poi_id", poi.base_info.poi_id);
            params.put("displayname", poi.base_info.displayname);
            params.put("lat", poi.base_info.lat);
            params.put("lng", poi.base_info.lng);
        }
        // search_id is always put, and it is null when poi is null.
        params.put("search_id", poi == null ? null : poi.searchId);
        return params;
    }

    /** Keeps a good saved-address answer as the user's copy, then hands it on. */
    private ResultCallback<RpcCommon> keepCommon(final AddressParam param, final ResultCallback<RpcCommon> callback) {
        return new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon common) {
                // Only a non-null answer with errno 0 is saved. Error answers and failures are
                // still passed on but never stored.
                if (common != null && common.errno == 0) {
                    // Saved under the user id, or under null when param has no user-info callback.
                    companyStore.saveCommon(param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUserId(), common);
                }
                if (callback != null) {
                    callback.onSuccess(common);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        };
    }

    @Override
    public void fetchCommonAddresses(AddressParam param, ResultCallback<RpcCommon> callback) {
        // Goes to the server rather than the store; the answer is saved to the store through
        // keepCommon.
        service().fetchCommonAddresses(buildParams(param), keepCommon(param, callback));
    }

    @Override
    public void fetchCommonByKey(AddressParam param, String commonKey, ResultCallback<RpcCommon> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("common_key", commonKey);
        // commonKey is sent as common_key to deleteCommonAddress. Because the RpcCommon answer
        // goes through keepCommon, a successful one is saved to the store.
        service().deleteCommonAddress(params, keepCommon(param, callback));
    }

    @Override
    public void fetchFlaggedResult(AddressParam param, boolean open, ResultCallback<HttpResultBase> callback) {
        Map<String, Object> params = buildParams(param);
        // open becomes home_company_switch 1 or 0. The answer is passed to callback unchanged and
        // not stored.
        params.put("home_company_switch", open ? 1 : 0);
        service().switchHomeCompany(params, callback);
    }

    /** Turns keeping the user's search records on or off. */
    public void switchSearchRecord(AddressParam param, boolean open, DataCallback<HttpResultBase> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("search_record_switch", open ? 1 : 0);
        // The DataCallback is adapted by PoiMapFactory.wrap, while the other service calls here
        // take a ResultCallback directly.
        service().switchSearchRecord(params, PoiMapFactory.wrap(callback));
    }

    /** The places recommended before the user types. */
    public void fetchRecSug(AddressParam param, ResultCallback<RpcRecSug> callback) {
        // Reuses the PoiSelectParam path, so location is applied and the cache rules hold. The
        // location is written into the converted select param.
        fetchSuggestions(AddressParamConverter.toSelectParam(param), callback);
    }

    /** The places matching the query the param holds. */
    public void fetchSuggestions(AddressParam param, ResultCallback<RpcRecSug> callback) {
        // Goes to fetchQuerySuggestions, not to the PoiSelectParam fetchSuggestions, so
        // param.query is used and reaches the cache helpers.
        fetchQuerySuggestions(AddressParamConverter.toSelectParam(param), callback);
    }

    /** The full detail of a chosen place; the answer's first result is that place. */
    public void fetchRecSug(AddressParam param, RpcPoi poi, ResultCallback<RpcRecSug> callback) {
        // Same null rules as fetchPoiSuggestions, and the result never passes through the cache.
        fetchPoiSuggestions(AddressParamConverter.toSelectParam(param), poi, callback);
    }

    /** The saved-place answer for a chosen place, as the launcher's loadAddressDetail gives it. */
    public void fetchAddressDetail(AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> callback) {
        // The answer goes straight to callback and is not saved to the store.
        service().fetchAddressDetail(buildPoiParams(param, poi), callback);
    }

    /** The saved-place answer for a search text. */
    public void fetchAddressByQuery(AddressParam param, String query, ResultCallback<RpcCommon> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("query", query);
        // Same service call as fetchAddressDetail, but it sends query in place of the place
        // fields, so poi_id and search_id are absent.
        service().fetchAddressDetail(params, callback);
    }

    /** Saves poi as home (address type 3) or company (4); the answer is the user's saved addresses. */
    public void saveCommonPoi(AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> callback) {
        Map<String, Object> params = buildPoiParams(param, poi);
        // addr_type comes from param.addressType on top of the place fields and the user fields.
        params.put("addr_type", param.addressType);
        service().addCommonAddress(params, keepCommon(param, callback));
    }

    /** Removes a place from the user's recommendations. */
    public void deleteRecPoi(AddressParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback) {
        // The place is identified by the same fields buildPoiParams gives the other place calls.
        service().deleteRecord(buildPoiParams(param, poi), callback);
    }

    /** Tells the server which place was chosen; a null listener ignores the answer. */
    public void fetchResultWithListener(AddressParam param, RpcPoi poi, DataCallback<HttpResultBase> listener) {
        // Calls the data source directly, so listener receives the result, whereas
        // reportSelection(PoiSelectParam) drops it. No location is applied and no null check is
        // made.
        dataSource.reportSelection(AddressParamConverter.toSelectParam(param), poi, listener);
    }
}
