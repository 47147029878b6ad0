package com.sdk.poibase;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import java.util.Map;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;

import java.io.IOException;

/**
 * Makes the {@link PoiMap} that sends its calls to the POI server at {@link AddressUrlConfig#getBaseUrl()}.
 */
public final class PoiMapFactory {

    private PoiMapFactory() {
    }

    public static PoiMap createMap(Context context) {
        return createMap(context, false);
    }

    public static PoiMap createMap(Context context, boolean isInit) {
        return new Impl(context);
    }

    private static final class Impl extends BaseModel implements PoiMap {

        Impl(Context context) {
            super(context);
        }

        private PoiMapService service() {
            return createService(PoiMapService.class, AddressUrlConfig.getBaseUrl());
        }

        @Override
        public void fetchDestinationPointInfo(DestinationPointParam param, DataCallback<DestinationPointInfo> callback) {
            service().fetchDestinationPointInfo(param.toMap(), wrap(callback));
        }

        @Override
        public void getParkLineInfo(ParkLineParam param, DataCallback<ParkLineInfo> callback) {
            service().getParkLineInfo(param.toMap(), wrap(callback));
        }

        @Override
        public void loadAirports(AirportParam param, DataCallback<AirportList> callback) {
            service().loadAirports(param.toMap(), wrap(callback));
        }

        /** The param's common request fields with the address type and the query. */
        private Map<String, Object> searchParams(PoiSelectParam param) {
            Map<String, Object> params = param.buildRequestMap(getContext());
            params.put("addr_type", param.addressType);
            params.put("query", param.query);
            return params;
        }

        /** The search fields with the place's identity. */
        private Map<String, Object> poiParams(PoiSelectParam param, RpcPoi poi) {
            Map<String, Object> params = searchParams(param);
            if (poi != null && poi.base_info != null) {
                params.put("poi_id", poi.base_info.poi_id);
                params.put("displayname", poi.base_info.displayname);
                params.put("lat", poi.base_info.lat);
                params.put("lng", poi.base_info.lng);
            }
            params.put("search_id", poi == null ? null : poi.searchId);
            return params;
        }

        @Override
        public void fetchSuggestionsWithListener(PoiSelectParam param, DataCallback<RpcRecSug> callback) {
            service().fetchRecommendations(searchParams(param), wrap(callback));
        }

        @Override
        public void fetchQuerySuggestionsWithListener(PoiSelectParam param, DataCallback<RpcRecSug> callback) {
            service().fetchSuggestions(searchParams(param), wrap(callback));
        }

        @Override
        public void fetchPoiSuggestions(PoiSelectParam param, RpcPoi poi, DataCallback<RpcRecSug> callback) {
            service().fetchPoiInfo(poiParams(param, poi), wrap(callback));
        }

        @Override
        public void reportSelection(PoiSelectParam param, RpcPoi poi, DataCallback<HttpResultBase> callback) {
            service().reportSelected(poiParams(param, poi), wrap(callback));
        }

        @Override
        public void addCollection(PoiSelectParam param, RpcPoi poi, DataCallback<AddCollection> callback) {
            service().addCollection(poiParams(param, poi), wrap(callback));
        }

        @Override
        public void reportPoiResult(PoiSelectParam param, RpcPoi poi, DataCallback<HttpResultBase> callback) {
            service().reportPoiResult(poiParams(param, poi), wrap(callback));
        }
    }

    /** Hands an RPC answer on to a DataCallback; a null callback takes nothing. */
    public static <T> RpcService.Callback<T> wrap(final DataCallback<T> callback) {
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T value) {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        };
    }
}
