/*
 * Holds the serializable output of the city picker, which is the selected city, and
 * EXTRA_CITY_RESULT names the key for it.
 */
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * 城市模块的出参
 */
public class CityResult implements Serializable {
    /**
     * 查询城市的结果
     */
    public static final String EXTRA_CITY_RESULT = "ExtraCityResult";

    /**
     * 选择的城市
     */
    public RpcCity city;

    @Override
    public String toString() {
        return "CityResult{" +
                "city=" + city +
                '}';
    }
}
