package com.sdk.address.station.loader;

import com.sdk.poibase.model.station.AirportParam;
import com.sdk.poibase.ResultCallback;

/**
 * SDK车站数据加载器
 *
 */
public interface AirportLoader {

    /**
     * 加载air port数据
     *
     * @param airportParam air port请求参数
     * @param callback     数据回调
     * @param <T>          数据回调类型
     */
    <T> void loadAirports(AirportParam airportParam, ResultCallback<T> callback);
}
