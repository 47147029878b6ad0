/*
 * Connects a CommonAddressView to a CommonAddressModel. Each action asks the model for data and,
 * inside the model's ResultCallback, moves the view between its content, empty and progress states
 * and shows a toast on failure. Failures are split into network errors and other errors by
 * NetworkUtil, and each kind gets its own message. Requests with a null AddressParam are dropped
 * before reaching the model. The one exception is loadCachedAddresses, which reads the cache
 * synchronously and has no callback.
 */
package com.sdk.address.address.mvp;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.model.CommonAddressModel;
import com.sdk.address.address.view.CommonAddressView;
import com.sdk.address.util.NetworkUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;

public class CommonAddressPresenter implements CommonAddressContract {
    private CommonAddressModel model = null;
    private CommonAddressView view;

    /**
     * clearCache is passed straight to AddressModelImpl, which is the only model this presenter
     * builds.
     */
    public CommonAddressPresenter(Context context, CommonAddressView view, boolean clearCache) {
        this.model = new AddressModelImpl(context, clearCache);
        this.view = view;
    }

    @Override
    public void loadAddresses(AddressParam param) {
        // A null param sends no request and leaves the page on its empty view.
        if (param == null) {
            this.view.showEmptyView();
        } else {
            this.model.fetchCommonAddresses(param, new ResultCallback<RpcCommon>() {
                @Override
                public void onSuccess(RpcCommon common) {
                    CommonAddressPresenter.this.view.showContentView();
                    // The switch shows on only when the server sends homeCompanySwitch == 1. A
                    // value of 0, any other value, or a null response all show it off.
                    CommonAddressPresenter.this.view.setBackupSwitch(common != null && common.homeCompanySwitch == 1);
                    // A null response still reaches the view, as a null list, after the content
                    // view has been shown.
                    CommonAddressPresenter.this.view.showCommonAddresses(common == null ? null : common.commonAddresses);
                }

                @Override
                public void onFailure(IOException exception) {
                    // The empty view replaces any earlier content before the error toast appears.
                    CommonAddressPresenter.this.view.showEmptyView();
                    if (NetworkUtil.isNetworkError(exception)) {
                        CommonAddressPresenter.this.view.showToastError(CommonAddressPresenter.this.view.getString(R.string.poi_one_address_error_net));
                    } else {
                        CommonAddressPresenter.this.view.showToastError(CommonAddressPresenter.this.view.getString(R.string.poi_one_address_error_message));
                    }
                }
            });
        }
    }

    @Override
    public void loadCachedAddresses(AddressParam param) {
        // There is no null check here, so param and its getUserInfoCallback must both be non-null.
        // The cache lookup is keyed only by the user id.
        RpcCommon common = this.model.fetchCommon(param.getUserInfoCallback.getUserId());
        this.view.showCommonAddresses(common == null ? null : common.commonAddresses);
    }

    @Override
    public void updateAddress(AddressParam param, String commonKey) {
        // A null param does nothing at all: no progress dialog and no request.
        if (param != null) {
            this.view.showProgressDialog(true);
            this.model.fetchCommonByKey(param, commonKey, new ResultCallback<RpcCommon>() {
                @Override
                public void onSuccess(RpcCommon common) {
                    CommonAddressPresenter.this.view.dismissProgressDialog();
                    CommonAddressPresenter.this.view.showContentView();
                    CommonAddressPresenter.this.view.showCommonAddresses(common == null ? null : common.commonAddresses);
                }

                @Override
                public void onFailure(IOException exception) {
                    // On failure the current list and view state are left as they were. Only the
                    // dialog is closed and a toast is shown.
                    CommonAddressPresenter.this.view.dismissProgressDialog();
                    if (NetworkUtil.isNetworkError(exception)) {
                        CommonAddressPresenter.this.view.showToastError(CommonAddressPresenter.this.view.getString(R.string.poi_one_address_error_net));
                    } else {
                        CommonAddressPresenter.this.view.showToastError(CommonAddressPresenter.this.view.getString(R.string.poi_one_address_error_message));
                    }
                }
            });
        }
    }

    @Override
    public void switchHomeCompany(AddressParam param, final boolean open) {
        if (param != null) {
            this.view.showProgressDialog(true);
            this.model.fetchFlaggedResult(param, open, new ResultCallback<HttpResultBase>() {
                @Override
                public void onSuccess(HttpResultBase result) {
                    if (result != null) {
                        CommonAddressPresenter.this.view.dismissProgressDialog();
                        // Example: the user turns the switch on (open = true). errno 0 keeps it
                        // on. Any other errno shows the failure toast and sets it back to off.
                        if (result.errno == 0) {
                            CommonAddressPresenter.this.view.setBackupSwitch(open);
                        } else {
                            CommonAddressPresenter.this.view.showToastError(CommonAddressPresenter.this.view.getString(R.string.backup_server_home_company_fail));
                            CommonAddressPresenter.this.view.setBackupSwitch(!open);
                        }
                    }
                }

                @Override
                public void onFailure(IOException exception) {
                    // A transport failure is handled like a server rejection: toast, then the
                    // switch reverts to !open.
                    CommonAddressPresenter.this.view.dismissProgressDialog();
                    CommonAddressPresenter.this.view.showToastError(CommonAddressPresenter.this.view.getString(R.string.backup_server_home_company_fail));
                    CommonAddressPresenter.this.view.setBackupSwitch(!open);
                }
            });
        }
    }
}
