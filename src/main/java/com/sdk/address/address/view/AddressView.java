package com.sdk.address.address.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * The classic address search page as its presenter drives it: the result list, the home and
 * company entries, tips, errors, the city list and the chosen place.
 */
public interface AddressView extends BaseView {

    void showRecSug(boolean isRecommend, RpcRecSug.RecSugInfo recSugInfo, ArrayList<RpcPoi> pois, String language);

    void showResultView();

    void setScrollable(boolean showSync, boolean open);

    boolean canShowEmptyView();

    void setLoading(boolean show);

    void setTipsVisible(boolean visible);

    void showPoiList(ArrayList<RpcPoi> list);

    void setStatus(boolean force, int status);

    void onFlagChanged(boolean isOn);

    /** 0 results shown, 1 error, 2 no result. */
    void notifyOperationStatus(int status);

    void showTips(TipsInfo tips);

    void showTipsBar(TipsBarInfo tipsBar, String query, String sessionToken);

    void updateHomeAddress(RpcCommonPoi homeAddress);

    void updateCompanyAddress(RpcCommonPoi companyAddress);

    void showCityList();

    void hideCityList();

    void showError(boolean showKeepInputTip, String error);

    void clearSearch();

    void hideNoResult();

    void updatePoi(int resultType, RpcPoi address);

    /** A place picked from a list, its details fetched: the page takes it as picked. */
    default void showPoiInfo(RpcPoi poi) {
        updatePoi(1, poi);
    }

    void requestLocation();

    void showCity(RpcCity city);

    void showMessage(String imageUrl);

    void showPoiDetail(RpcPoi poi);

    void setBackupServerOn(boolean isOn);
}
