/*
 * Actions for the search page's history and destination choice, each given a PoiSelectParam:
 * adding, deleting, removing, refreshing, showing and updating search records, and saving a chosen
 * RpcPoi. setSearchRecordSwitch also receives the SearchRecordSwitchView along with the wanted
 * on/off state.
 */
package com.sdk.address.address.mvp;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface PoiSearchContract {
    void addSearchRecord(PoiSelectParam param, RpcPoi poi);

    void deleteSearchRecord(PoiSelectParam param, RpcPoi poi);

    void refreshSearchRecords(PoiSelectParam param);

    void removeSearchRecord(PoiSelectParam param, RpcPoi poi);

    void setSearchRecordSwitch(PoiSelectParam param, boolean open, SearchRecordSwitchView switchView);

    void showSearchRecords(PoiSelectParam param);

    /** Saves a chosen search result as the home (address type 3) or company (4) place. */
    void saveDropoffPoi(PoiSelectParam param, RpcPoi poi);

    void updateSearchRecord(PoiSelectParam param, String text, boolean flag);
}
