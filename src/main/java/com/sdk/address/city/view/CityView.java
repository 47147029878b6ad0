/*
 * Contract through which the city presenter drives the city picker screen, implemented by
 * CityFragment.
 */
package com.sdk.address.city.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

public interface CityView extends BaseView {

    void updateCurrentCityView(boolean enableErrorViewClick, RpcCity lbsCity);

    void updateCurrentCityView(boolean isUpdate);

    void updateView(ArrayList<RpcCity> result, String query, boolean isT9);

    void showErrorView(String errorMsg, boolean isRetry);

    void showNoSearchView();

    boolean isFragmentDetached();

    void filterView(int type, String text);

    void updateCityTopTabViewVisible(boolean isVisible);

    /**
     * tabType 1 is domestic and 2 foreign, matching CityFragment's switchTab codes.
     */
    void updateSelectedTabView(int tabType);

    void updateIndexControlViewVisible(boolean isVisible);

}
