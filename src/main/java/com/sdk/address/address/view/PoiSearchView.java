/*
 * Declares the screen operations a caller drives during POI search: showing results,
 * recommendations, cities, common places, tips, messages and errors, toggling loading, empty,
 * scroll and edit states, and deleting entries. Default methods let implementations skip the
 * empty-view, backup-switch and flag callbacks. By default, the empty view cannot be shown and the
 * backup switch reads off.
 */
package com.sdk.address.address.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

public interface PoiSearchView extends BaseView {

    default boolean canShowEmptyView() {
        return false;
    }

    @Override
    void showContentView();

    void setBackupSwitch(boolean on);

    /**
     * Returns false whatever setBackupSwitch received, unless an implementation overrides it.
     */
    default boolean isBackupSwitchOn() {
        return false;
    }
    
    void showEmptyView();

    void updatePoi(int index, RpcPoi poi);

    void showPoiDetail(RpcPoi poi);

    void showCity(RpcCity city);

    void showCommonPoi(RpcCommonPoi rpcCommonPoi);

    void showTipsBar(TipsBarInfo tipsBarInfo, String cityId, String queryToken);

    void showTips(TipsInfo tipsInfo);

    default void onFlagChanged(Boolean startFlag) {}

    void showMessage(String msg);

    void showPoiList(ArrayList<RpcPoi> rpcPois);

    void setLoading(boolean visibility);

    void setStatus(boolean visibility, int mSearchStatus);

    void showRecSug(boolean rec, RpcRecSug.RecSugInfo mSugInfo, ArrayList<RpcPoi> mSugList, String key);

    void showError(boolean localWithNet, String errorMsg);

    void setScrollable(boolean scrollable, boolean editable);

    void deletePoi(int position);

    void deleteCommonPoi(RpcCommonPoi poi);

    void setEditable(boolean enable);

    void showLoading();

    void clearSearch();

    void hideEmptyView();

    /**
     * Does nothing by default, so canShowEmptyView stays false unless both are overridden.
     */
    default void setEmptyViewEnabled(boolean enabled) {}

    void hideLoading();

    void hideNoResult();
}
