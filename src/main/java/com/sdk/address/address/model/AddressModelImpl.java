package com.sdk.address.address.model;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.security.safecollector.SafeCollector;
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

/**
 * Address model backed by a map data source and the home/company store; when cacheEnabled is set,
 * suggestion results and failures are routed through the base class cache helpers.
 */
public class AddressModelImpl extends BaseAddressModel implements AddressModel {


    private static final String TAG = "PoiSelectAddressModelr";

    private PoiMap dataSource;

    private HomeCompanyStore companyStore;

    private final String sourceName = "ADDRESS";

    /**
     * Combines the collector id with the app version code, so each device and each app version
     * gets a distinct key.
     */
    private final String cityListKey;

    private final Context context;


    public AddressModelImpl(Context context, boolean isCache) {
        super(context);
        this.context = context;
        dataSource = PoiMapFactory.createMap(context,isCache);
        companyStore = HomeCompanyStore.getInstance(this.context);

        // Uses the application context for the collector id, so the key does not depend on which
        // context was passed in.
        cityListKey = "cityListKey_of_" + SafeCollector.getCollectorId(this.context.getApplicationContext()) + "_" + SystemUtil.getVersionCode();
    }

    @Override
    public void fetchSuggestions(final PoiSelectParam param, final ResultCallback<RpcRecSug> listener) {

        // A null param or missing data source returns silently, so the listener is never called in
        // that case.
        if (param == null || dataSource == null) return;
        // Must run before the request so that the outgoing param already carries the latest valid
        // device location.
        applyCurrentLocation(param);
        dataSource.fetchSuggestionsWithListener(param, new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                // With caching on, the result is stored under a key built from param, and the
                // listener is reached only through saveSuggestions.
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
                // With caching on, failures go to handleFailure with the same key, so the listener
                // is reached only through that helper.
                if (cacheEnabled) {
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

        // Same silent early return as fetchSuggestions: on null input the listener gets no
        // callback.
        if (param == null || dataSource == null) return;
        applyCurrentLocation(param);
        dataSource.fetchQuerySuggestionsWithListener(param, new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                if (cacheEnabled) {
                    String key = buildCacheKey(param);
                    // The query text is passed along with the key so the cached entry is tied to
                    // what the user typed.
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

        // Also returns silently when rpcPoi is null, without notifying the listener.
        if (param == null || rpcPoi == null || dataSource == null) {
            return;
        }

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
        // Synchronous lookup on the shared store; it returns whatever the store holds for this
        // name.
        return companyStore.fetchCommon(name);
    }


    @Override
    public void reportSelection(PoiSelectParam param, RpcPoi targetPoi) {

        // Fire-and-forget report: both callbacks are empty, so callers never learn the outcome.
        if (param == null || targetPoi == null || dataSource == null) {
            return;
        }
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
     * Replaces param.currentAddress with the last known valid location while keeping the earlier
     * city id and name. With no context, no location or an invalid fix, param is left unchanged.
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
            // City fields are carried over only when a previous address exists; otherwise the new
            // info has coordinates only.
            if (param.currentAddress != null) {
                baseInfo.city_id = param.currentAddress.city_id;
                baseInfo.city_name = param.currentAddress.city_name;
            }
            param.currentAddress = baseInfo;
        }
    }

    @Override
    public void reportPoiResult( PoiSelectParam param, RpcPoi targetPoi, final ResultCallback<HttpResultBase> listener) {
        // Unlike the other methods, this one has no null checks before calling dataSource.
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

    /**
     * Body is empty, so the listener is never called.
     */
    @Override
    public void fetchTextSuggestions(PoiSelectParam param, ResultCallback<String> listener) {
    }
}
