package com.sdk.address.station.store;

import com.sdk.poibase.model.station.Airport;
import com.sdk.poibase.model.station.AirportParam;

/**
 * 车站数据model仓库
 * 及组合了车站的loader和view
 *
 */
public interface AirportStore {

    /**
     * 获取指定索引值的车站
     *
     * @param index 查找的车站在已经加载数据中的索引值
     * @return 获取对应车站
     */
    Airport getAirport(int index);

    /**
     * 加载air port数据
     *
     * @param airportParam air port请求参数
     */
    void loadAirports(AirportParam airportParam);

    /**
     * 通过poi id获取对应其在已经加载数据中的索引值
     *
     * @param poiId poi id
     * @return poi在已加载数据中的索引值 如果不存在返回-1
     */
    int indexOf(String poiId);

}
