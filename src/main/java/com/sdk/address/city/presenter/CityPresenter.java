package com.sdk.address.city.presenter;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/**
 * 城市案例 presenter interface
 *
 */
public interface CityPresenter {
     /**
      * Shows a progress dialog, draws any cached cities, then refreshes from the network.
      */
     void loadCities(int productId, boolean isGatherCity, boolean isShowAllCity);

    /**
     * 展示城市列表
     */
     void showCities(ArrayList<RpcCity> cities);

    /**
     * 搜索
     */
    void search(String key);

    /**
     * 切换城市tab
     * @param type tab 类型，1 或 2
     */
    void switchTab(int type);
}
