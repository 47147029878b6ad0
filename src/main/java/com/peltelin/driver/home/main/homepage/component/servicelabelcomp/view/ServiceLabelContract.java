/*
 * Operations the service label presenter drives on its view: toggling and refilling the info row,
 * replacing the banner list, and releasing resources on destroy.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.home.model.NIndexMenuResponse;

import java.util.ArrayList;

public interface ServiceLabelContract extends IView {

    void setSubInfoViewGroupVisible(int visible);

    void clearSubInfoViews();

    void addSubInfoView(View view);

    void setBannerList(ArrayList<NIndexMenuResponse.Data.Banner> bannerList);

    void destroy();
}
