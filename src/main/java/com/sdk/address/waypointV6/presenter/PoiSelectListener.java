/*
 * Callback contract for record events (long press, selection, switch toggles, changes, deletion,
 * refresh and load), each reporting the PoiSelectParam it came from.
 */
package com.sdk.address.waypointV6.presenter;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface PoiSelectListener {

    void onRecordLongPressed(PoiSelectParam param, RpcPoi rpcPoi);
    void onRecordSelected(PoiSelectParam param, RpcPoi rpcPoi);
    /**
     * Reports a single switch toggle with a tips string and the new state; unlike
     * onBatchSwitchChanged, it gets no view to revert.
     */
    void onRecordSwitched(PoiSelectParam param, String tips, boolean isOpen);
    /**
     * switchBtnView is passed through so the handler can revert the switch if the batch request
     * fails.
     */
    void onBatchSwitchChanged(PoiSelectParam param, boolean isOpen, SearchRecordSwitchView switchBtnView);
    void onRecordChanged(PoiSelectParam param, RpcPoi rpcPoi);
    void onRecordDeleted(PoiSelectParam param, RpcPoi poi);
    void onRecordsRefreshed(PoiSelectParam param);
    void onRecordsLoaded(PoiSelectParam param);
}
