package com.sdk.address.address.model;

import android.content.Context;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.poibase.BaseModel;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The search models' answer cache: with the "poi_selector_android" toggle on, each good answer is
 * kept under the user, address type, city and query it answered, and a later failed request for
 * the same is answered from it.
 */
public abstract class BaseAddressModel extends BaseModel {

    private static final int MAX_ENTRIES = 32;

    /** Shared by every model, so a page opened again finds what an earlier one kept. */
    private static final Map<String, RpcRecSug> CACHE = new LinkedHashMap<String, RpcRecSug>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, RpcRecSug> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    protected final boolean cacheEnabled;

    protected BaseAddressModel(Context context) {
        super(context);
        IToggle toggle = ApolloSdk.getToggle("poi_selector_android");
        cacheEnabled = toggle != null && toggle.allow();
    }

    /** The user the answer belongs to: the phone of the param's user, or "" without one. */
    protected String buildCacheKey(PoiSelectParam param) {
        return param.getUserInfoCallback == null ? "" : String.valueOf(param.getUserInfoCallback.getPhone());
    }

    protected void saveSuggestions(RpcRecSug data, int addressType, int cityId, String key, ResultCallback<RpcRecSug> listener) {
        saveSuggestionsWithQuery(data, addressType, cityId, key, "", listener);
    }

    /** Keeps a good answer (errno 0), then hands it on. */
    protected void saveSuggestionsWithQuery(RpcRecSug data, int addressType, int cityId, String key, String query,
                                            ResultCallback<RpcRecSug> listener) {
        if (data != null && data.errno == 0) {
            synchronized (CACHE) {
                CACHE.put(entry(addressType, cityId, key, query), data);
            }
        }
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    protected void handleFailure(int addressType, int cityId, String key, ResultCallback<RpcRecSug> listener, IOException e) {
        handleFailureWithQuery(addressType, cityId, key, listener, e, "");
    }

    /** Answers from the kept answer for the same request, or passes the failure on. */
    protected void handleFailureWithQuery(int addressType, int cityId, String key, ResultCallback<RpcRecSug> listener,
                                          IOException e, String query) {
        RpcRecSug cached;
        synchronized (CACHE) {
            cached = CACHE.get(entry(addressType, cityId, key, query));
        }
        if (listener == null) {
            return;
        }
        if (cached != null) {
            listener.onSuccess(cached);
        } else {
            listener.onFailure(e);
        }
    }

    private static String entry(int addressType, int cityId, String key, String query) {
        return key + "|" + addressType + "|" + cityId + "|" + (query == null ? "" : query);
    }
}
