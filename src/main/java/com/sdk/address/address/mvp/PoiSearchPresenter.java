package com.sdk.address.address.mvp;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The destination search's presenter of its search records: the search pages' presenter under the
 * record contract's names.
 */
public class PoiSearchPresenter implements PoiSearchContract {
    final Context context;
    final AddressView pageView;
    private final PoiSelectPresenter presenter;
    private final AddressModelImpl model;

    public PoiSearchPresenter(boolean isGlobalRequest, Context context, AddressView pageView) {
        this.context = context;
        this.pageView = pageView;
        this.presenter = new PoiSelectPresenter(isGlobalRequest, context, pageView);
        this.model = new AddressModelImpl(context, isGlobalRequest);
    }

    @Override
    public void addSearchRecord(PoiSelectParam param, RpcPoi poi) {
        presenter.updatePoi(param, poi);
    }

    @Override
    public void deleteSearchRecord(PoiSelectParam param, RpcPoi poi) {
        presenter.clearPoi(param, poi);
    }

    @Override
    public void refreshSearchRecords(PoiSelectParam param) {
        presenter.loadPoi(param);
    }

    @Override
    public void removeSearchRecord(PoiSelectParam param, RpcPoi poi) {
        presenter.clearPoi(param, poi);
    }

    @Override
    public void setSearchRecordSwitch(PoiSelectParam param, boolean open, SearchRecordSwitchView switchView) {
        pageView.showProgressDialog(pageView.getString(R.string.poi_one_address_waiting), false);
        model.switchSearchRecord(AddressParamConverter.toAddressParam(param), open,
                new PoiSearchRecordSwitchCallback(this, open, param, switchView));
    }

    @Override
    public void showSearchRecords(PoiSelectParam param) {
        presenter.loadPoi(param);
    }

    @Override
    public void saveDropoffPoi(PoiSelectParam param, RpcPoi poi) {
        presenter.savePoi(param, poi);
    }

    @Override
    public void updateSearchRecord(PoiSelectParam param, String text, boolean flag) {
        presenter.savePoiRemark(param, text, flag);
    }
}
