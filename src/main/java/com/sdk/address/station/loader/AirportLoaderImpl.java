/*
 * Fetches airport data through a map client picked by the international flag at construction, and
 * passes the client's success or failure on to the caller's callback.
 */
package com.sdk.address.station.loader;

import android.content.Context;

import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.BaseModel;

import java.io.IOException;

/**
 * SDK车站数据加载器实现类
 *
 */
public class AirportLoaderImpl extends BaseModel implements AirportLoader {

    /**
     * 数据接口对象
     */
    private PoiMap client;

    public AirportLoaderImpl(Context context, boolean isInternational) {
        super(context);
        client = PoiMapFactory.createMap(context, isInternational);
    }

    @Override
    public <T> void loadAirports(AirportParam airportParam, final ResultCallback<T> callback) {
        client.loadAirports(airportParam, new DataCallback<AirportList>() {
            @Override
            public void onSuccess(AirportList airportPoint) {
                // A null callback is allowed, and the result is then dropped.
                if (null != callback) {
                    // The AirportList is cast unchecked to the caller's type parameter, so callers
                    // must declare ResultCallback<AirportList> or a supertype, or a
                    // ClassCastException surfaces where they use the value.
                    callback.onSuccess((T) airportPoint);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != callback) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
