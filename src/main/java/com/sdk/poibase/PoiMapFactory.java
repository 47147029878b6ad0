package com.sdk.poibase;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.model.DataCallback;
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
    }

    /** Hands an RPC answer on to a DataCallback; a null callback takes nothing. */
    static <T> RpcService.Callback<T> wrap(final DataCallback<T> callback) {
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
