package com.sdk.address.address.model;

import android.content.Context;

import com.sdk.address.util.AddressParamChecker;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.BaseModel;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.homecompany.HomeCompanyStore;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The address page's model over the POI server: recommendations and suggestions, the chosen place,
 * saved addresses and their backup switch. The
 * last list a user fetched is cached per user id unless the model was made without cache.
 */
public class AddressModelImpl2 extends BaseModel implements CommonAddressModel {

    private final boolean cacheEnabled;

    public AddressModelImpl2(Context context, boolean isCache) {
        super(context);
        this.cacheEnabled = isCache;
    }

    private CommonAddressService service() {
        return createService(CommonAddressService.class, AddressUrlConfig.getBaseUrl());
    }

    /** The user, the product and where the user is, as every call sends them. */
    private Map<String, Object> buildParams(AddressParam param) {
        HashMap<String, Object> params = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            params.put("token", param.getUserInfoCallback.getToken());
            params.put("user_id", param.getUserInfoCallback.getUserId());
        }
        params.put("productid", param.productid);
        params.put("city_id", param.city_id);
        if (param.currentAddress != null) {
            params.put("user_loc_lat", param.currentAddress.lat);
            params.put("user_loc_lng", param.currentAddress.lng);
        }
        return AddressParamChecker.buildParams(getContext(), params);
    }

    private static String userId(AddressParam param) {
        return param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUserId();
    }

    @Override
    public void fetchCommonAddresses(final AddressParam param, final ResultCallback<RpcCommon> callback) {
        service().fetchCommonAddresses(buildParams(param), new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon common) {
                if (common != null && common.errno == 0) {
                    saveCommon(userId(param), common);
                }
                callback.onSuccess(common);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public RpcCommon fetchCommon(String userId) {
        return cacheEnabled ? HomeCompanyStore.getInstance(getContext()).fetchCommon(userId) : null;
    }

    private void saveCommon(String userId, RpcCommon common) {
        if (cacheEnabled) {
            HomeCompanyStore.getInstance(getContext()).saveCommon(userId, common);
        }
    }

    @Override
    public void fetchCommonByKey(final AddressParam param, String commonKey, final ResultCallback<RpcCommon> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("common_key", commonKey);
        service().deleteCommonAddress(params, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon common) {
                if (common != null && common.errno == 0) {
                    saveCommon(userId(param), common);
                }
                callback.onSuccess(common);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void fetchFlaggedResult(AddressParam param, boolean open, ResultCallback<HttpResultBase> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("home_company_switch", open ? 1 : 0);
        service().switchHomeCompany(params, callback);
    }

    /** Turns keeping the user's search records on or off. */
    public void switchSearchRecord(AddressParam param, boolean open, DataCallback<HttpResultBase> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("search_record_switch", open ? 1 : 0);
        service().switchSearchRecord(params, PoiMapFactory.wrap(callback));
    }

    /** The place's identity as the place calls send it. */
    private Map<String, Object> buildPoiParams(AddressParam param, RpcPoi poi) {
        Map<String, Object> params = buildParams(param);
        if (poi != null && poi.base_info != null) {
            params.put("poi_id", poi.base_info.poi_id);
            params.put("displayname", poi.base_info.displayname);
            params.put("lat", poi.base_info.lat);
            params.put("lng", poi.base_info.lng);
        }
        params.put("search_id", poi == null ? null : poi.searchId);
        return params;
    }

    /** The search pages' model over the same server; the rec/sug and place calls go through it. */
    private PoiMap poiMap() {
        return PoiMapFactory.createMap(getContext());
    }

    /** Hands the search model's answer on to a ResultCallback. */
    private static <T> DataCallback<T> toData(final ResultCallback<T> callback) {
        return new DataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        };
    }

    /** The places recommended before the user types. */
    public void fetchRecSug(AddressParam param, ResultCallback<RpcRecSug> callback) {
        poiMap().fetchSuggestionsWithListener(AddressParamConverter.toSelectParam(param), toData(callback));
    }

    /** The places matching the query the param holds. */
    public void fetchSuggestions(AddressParam param, ResultCallback<RpcRecSug> callback) {
        poiMap().fetchQuerySuggestionsWithListener(AddressParamConverter.toSelectParam(param), toData(callback));
    }

    /** The full detail of a chosen place; the answer's first result is that place. */
    public void fetchRecSug(AddressParam param, RpcPoi poi, ResultCallback<RpcRecSug> callback) {
        poiMap().fetchPoiSuggestions(AddressParamConverter.toSelectParam(param), poi, toData(callback));
    }

    /** The saved-place answer for a chosen place, as the launcher's loadAddressDetail gives it. */
    public void fetchAddressDetail(AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> callback) {
        service().fetchAddressDetail(buildPoiParams(param, poi), callback);
    }

    /** The saved-place answer for a search text. */
    public void fetchAddressByQuery(AddressParam param, String query, ResultCallback<RpcCommon> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("query", query);
        service().fetchAddressDetail(params, callback);
    }

    /** Saves poi as home (address type 3) or company (4). */
    public void saveCommonPoi(AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> callback) {
        Map<String, Object> params = buildPoiParams(param, poi);
        params.put("addr_type", param.addressType);
        service().addCommonAddress(params, callback);
    }

    /** Removes a place from the user's recommendations. */
    public void deleteRecPoi(AddressParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback) {
        service().deleteRecord(buildPoiParams(param, poi), callback);
    }

    /** Tells the server which place was chosen; a null listener ignores the answer. */
    public void fetchResultWithListener(AddressParam param, RpcPoi poi, final DataCallback<HttpResultBase> listener) {
        poiMap().reportSelection(AddressParamConverter.toSelectParam(param), poi, listener);
    }
}
