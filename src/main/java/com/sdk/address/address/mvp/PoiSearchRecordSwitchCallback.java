/*
 * Handles the server reply after the search page asks to turn search records on or off. The
 * presenter's pageView and context are reached through the presenter reference. The progress
 * dialog is closed whatever the outcome. A null result, a nonzero errno and an IOException all
 * count as failure: they show an open-failed or close-failed toast and set the switch back to the
 * opposite of open. On success, search records are reloaded through the presenter.
 */
package com.sdk.address.address.mvp;

import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;

import java.io.IOException;

/**
 * Result of turning search records on or off; on failure the switch is set back.
 */
class PoiSearchRecordSwitchCallback implements DataCallback<HttpResultBase> {
    final PoiSelectParam param;
    final SearchRecordSwitchView switchView;
    final PoiSearchPresenter presenter;
    /**
     * The state the user asked for. It chooses the toast and gives the value the switch returns to
     * on failure.
     */
    final boolean open;

    PoiSearchRecordSwitchCallback(PoiSearchPresenter presenter, boolean open, PoiSelectParam poiSelectParam, SearchRecordSwitchView searchRecordSwitchView) {
        this.presenter = presenter;
        this.open = open;
        this.param = poiSelectParam;
        this.switchView = searchRecordSwitchView;
    }

    @Override
    public void onSuccess(HttpResultBase result) {
        this.presenter.pageView.dismissProgressDialog();
        // A reply with no body is treated the same as a server error code.
        if (result == null || result.errno != 0) {
            if (this.open) {
                ToastHelper.show(this.presenter.context, R.string.search_record_batch_open_fail);
            } else {
                ToastHelper.show(this.presenter.context, R.string.search_record_batch_close_fail);
            }
            this.switchView.setSwitchBtn(!this.open);
            return;
        }
        // Only a successful opening shows a confirmation toast. Closing succeeds silently.
        if (this.open) {
            ToastHelper.show(this.presenter.context, R.string.search_record_batch_success);
        }
        // The list is reloaded so that it matches the new switch state.
        this.presenter.refreshSearchRecords(this.param);
    }

    @Override
    public void onFailure(IOException e) {
        this.presenter.pageView.dismissProgressDialog();
        this.switchView.setSwitchBtn(!this.open);
        if (this.open) {
            ToastHelper.show(this.presenter.context, R.string.search_record_batch_open_fail);
        } else {
            ToastHelper.show(this.presenter.context, R.string.search_record_batch_close_fail);
        }
    }
}
