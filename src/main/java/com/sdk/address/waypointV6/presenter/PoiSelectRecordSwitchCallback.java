/*
 * Handles the reply to a request that turns search records on or off in bulk. Both outcomes first
 * dismiss the presenter's progress dialog. Success refreshes records through the presenter, with a
 * toast only when turning on. An error reply or IO failure shows an open- or close-failure toast
 * and sets the switch back.
 */
package com.sdk.address.waypointV6.presenter;

import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;

import java.io.IOException;

// 批量开关搜索记录的请求回调，失败时恢复开关状态
class PoiSelectRecordSwitchCallback implements DataCallback<HttpResultBase> {
    /**
     * Holding the presenter gives access to its view, context and refresh method.
     */
    final PoiSelectPresenter outer;
    final boolean isOpen;
    final PoiSelectParam param;
    final SearchRecordSwitchView switchView;

    PoiSelectRecordSwitchCallback(PoiSelectPresenter presenter, boolean isOpen, PoiSelectParam param, SearchRecordSwitchView switchBtnView) {
        this.outer = presenter;
        this.isOpen = isOpen;
        this.param = param;
        this.switchView = switchBtnView;
    }

    @Override
    public void onSuccess(HttpResultBase rpcBase) {
        outer.view.dismissProgressDialog();
        // Only a non-null reply with errno 0 counts as success; a non-zero errno is handled like
        // an IO failure, apart from the order of toast and switch reset.
        if (rpcBase != null && rpcBase.errno == 0) {
            if (isOpen) {
                ToastHelper.show(outer.context,
                        R.string.search_record_batch_success);
            }
            outer.onRecordsRefreshed(param);
        } else {
            if (isOpen) {
                ToastHelper.show(outer.context,
                        R.string.search_record_batch_open_fail);
            } else {
                ToastHelper.show(outer.context,
                        R.string.search_record_batch_close_fail);
            }
            switchView.setSwitchBtn(!isOpen);
        }
    }

    @Override
    public void onFailure(IOException e) {
        outer.view.dismissProgressDialog();
        switchView.setSwitchBtn(!isOpen);
        if (isOpen) {
            ToastHelper.show(outer.context,
                    R.string.search_record_batch_open_fail);
        } else {
            ToastHelper.show(outer.context,
                    R.string.search_record_batch_close_fail);
        }
    }
}
