/*
 * Serializable wrapper for one station result, carried under the EXTRA_STATION_RESULT key;
 * toString shows the wrapped airport.
 */
package com.sdk.address.station;

import com.sdk.poibase.model.station.Airport;

import java.io.Serializable;

/**
 * 车站查询结果的数据结构
 *
 */
public class StationResult implements Serializable {

    /**
     * 传递车站结果时关联的key
     */
    public static final String EXTRA_STATION_RESULT = "ExtraStationResult";

    /**
     * 车站model的对应数据
     */
    public Airport airport;

    @Override
    public String toString() {
        return "StationResult{" +
                "airport=" + airport +
                '}';
    }
}
