/*
 * Holds the serializable input for the city picker, and EXTRA_CITY_PARAM names the key for it. It
 * carries the product id, flags for grouping, showing all cities, tabs, the index bar and the
 * broadcast, the current city, an optional preloaded list, a request code, a font scale and a data
 * callback. Every field except the list is public and is set directly by the caller.
 */
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.ManagerCallback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市模块的入参
 *
 */
public class CityParam implements Serializable {
    public static final String EXTRA_CITY_PARAM = "ExtraCityParam";//查询城市的参数
    /**
     * Set and returned as the same reference with no copy, so later changes to the caller's list
     * show through here.
     */
    private ArrayList<RpcCity> cities;
    /**
     * 默认为-1
     */
    public int productId = -1;
    /**
     * 是否对城市分组
     */
    public boolean isGatherCity = false;
    /**
     * 选择城市时是否需要显示全部城市
     */
    public boolean isShowAllCity = false;
    public RpcCity currentCity;
    /**
     * 请求参数，方便回调
     */
    public int requestCode = -1;
    /**
     * 字体放大倍数
     */
    public float fontScale = 0;

    /**
     * 是否需要显示城市列表tab 默认true
     */
    public boolean isDisplayTopCityTab = true;

    /**
     * 是否显示右边的城市列表控制条
     */
    public boolean isShowCityIndexControlView = true;

    /**
     * 是否允许点击顶部城市tab,默认false
     */
    public boolean isNeedEnableClickCityTopTab = false;

    /**
     * 是否需要发送选择城市的广播
     */
    public boolean isNeedSendBroadCast = true;


    /**
     * 数据回调接口
     */
    public ManagerCallback managerCallback;

    /**
     * 页面初始化时的城市数据
     */
    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    public ArrayList<RpcCity> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        // Covers only some fields: requestCode, the tab and index flags and managerCallback are
        // left out.
        return "CityParam{"
                + "productId=" + productId
                + ", isGatherCity=" + isGatherCity
                + ", isShowAllCity=" + isShowAllCity
                + ", currentCity=" + currentCity
                + ", cities=" + cities
                + ", fontScale=" + fontScale
                + ", isNeedSendBroadCast=" + isNeedSendBroadCast
                + '}';
    }
}
