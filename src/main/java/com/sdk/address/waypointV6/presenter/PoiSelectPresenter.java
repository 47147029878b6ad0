package com.sdk.address.waypointV6.presenter;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.mvp.AddressContract;
import com.sdk.address.address.mvp.AddressPresenterImpl;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The way-point page's presenter: the classic page's recommendations, searches and records for
 * the row in focus, plus the switch that keeps the user's search records.
 */
public class PoiSelectPresenter implements PoiSelectListener {
    final Context context;
    final AddressView view;
    private final AddressContract presenter;
    private final AddressModelImpl model;

    public PoiSelectPresenter(boolean isGlobalRequest, Context context, AddressView view) {
        this.context = context;
        this.view = view;
        this.presenter = new AddressPresenterImpl(isGlobalRequest, context, view);
        this.model = new AddressModelImpl(context, isGlobalRequest);
    }

    /** Keeps a long-pressed record among the favourite places. */
    @Override
    public void onRecordLongPressed(PoiSelectParam param, RpcPoi rpcPoi) {
        presenter.addAddressPoi(AddressParamConverter.toAddressParam(param), rpcPoi);
    }

    @Override
    public void onRecordSelected(PoiSelectParam param, RpcPoi rpcPoi) {
        presenter.saveAddressPoi(AddressParamConverter.toAddressParam(param), rpcPoi);
    }

    /** Searches for tips, the text of the row in focus. */
    @Override
    public void onRecordSwitched(PoiSelectParam param, String tips, boolean isOpen) {
        param.query = tips;
        presenter.saveAddressRemark(AddressParamConverter.toAddressParam(param), tips, isOpen);
    }

    @Override
    public void onBatchSwitchChanged(PoiSelectParam param, boolean isOpen, SearchRecordSwitchView switchBtnView) {
        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), false);
        model.switchSearchRecord(AddressParamConverter.toAddressParam(param), isOpen,
                new PoiSelectRecordSwitchCallback(this, isOpen, param, switchBtnView));
    }

    @Override
    public void onRecordChanged(PoiSelectParam param, RpcPoi rpcPoi) {
        presenter.saveAddressPoiAsync(AddressParamConverter.toAddressParam(param), rpcPoi, null);
    }

    @Override
    public void onRecordDeleted(PoiSelectParam param, RpcPoi poi) {
        presenter.removeAddressPoi(AddressParamConverter.toAddressParam(param), poi);
    }

    @Override
    public void onRecordsRefreshed(PoiSelectParam param) {
        onRecordsLoaded(param);
    }

    /** The recommendations for the row in focus, as with an empty search. */
    @Override
    public void onRecordsLoaded(PoiSelectParam param) {
        presenter.refreshAddresses(AddressParamConverter.toAddressParam(param));
    }
}
