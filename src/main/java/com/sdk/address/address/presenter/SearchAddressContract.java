/*
 * Lists the operations a search-address presenter offers its view. These cover loading
 * recommendations, querying suggestions from typed text, reporting a chosen place, and deleting
 * search records or common addresses. It also includes switching the search-record view and
 * setting common-address visibility.
 */
package com.sdk.address.address.presenter;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface SearchAddressContract {

    void setSearchType(int type);

    void loadRecommendPois(PoiSelectParam addressParam);

    void savePoiRemark(PoiSelectParam addressParam, String query, boolean isQuery);

    void reportSelection(PoiSelectParam param, RpcPoi poi);

    void setPoi(PoiSelectParam addressParam, RpcPoi fenceCommonPoi);

    void selectPoi(PoiSelectParam addressParam);

    /**
     * 删除搜索记录
     */
    void deletePoi(PoiSelectParam addressParam, RpcPoi rpcPoi);

    void clearPoi(PoiSelectParam addressParam, RpcPoi removedCommonAddress);

    void showRecordView(PoiSelectParam addressParam, boolean showSearchRecord, SearchRecordSwitchView searchRecordSwitchView);

    void setCommonAddressVisible(PoiSelectParam addressParam, boolean visible);
}
