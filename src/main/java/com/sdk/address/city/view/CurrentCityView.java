/*
 * View contract for displaying a single current city.
 */
package com.sdk.address.city.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.city.RpcCity;

public interface CurrentCityView extends BaseView {

    void showCurrentCity(RpcCity city);
}
