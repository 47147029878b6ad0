package com.sdk.address.address.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sdk.address.util.AddressParamChecker;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BaseModel;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The address page's model over the POI server: saved addresses and their backup switch. The
 * last list a user fetched is cached per user id unless the model was made without cache.
 */
public class AddressModelImpl2 extends BaseModel implements CommonAddressModel {

    private static final String PREFS = "address_common_cache";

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
        if (!cacheEnabled || userId == null) {
            return null;
        }
        String json = prefs().getString(userId, null);
        try {
            return new Gson().fromJson(json, RpcCommon.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void saveCommon(String userId, RpcCommon common) {
        if (cacheEnabled && userId != null) {
            prefs().edit().putString(userId, new Gson().toJson(common)).apply();
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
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
}
