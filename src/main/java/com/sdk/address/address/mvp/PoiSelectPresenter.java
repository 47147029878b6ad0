package com.sdk.address.address.mvp;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.NetworkUtil;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The search pages' presenter: the classic page's presenter driven with the search pages'
 * parameter, plus the switch that keeps the user's search records.
 */
public class PoiSelectPresenter implements PoiSelectContract {
    final Context context;
    final AddressView pageView;
    private final AddressContract presenter;
    private final AddressModelImpl model;

    public PoiSelectPresenter(boolean isGlobalRequest, Context context, AddressView pageView) {
        this.context = context;
        this.pageView = pageView;
        this.presenter = new AddressPresenterImpl(isGlobalRequest, context, pageView);
        this.model = new AddressModelImpl(context, isGlobalRequest);
    }

    @Override
    public void clearPoi(PoiSelectParam param, RpcPoi poi) {
        presenter.removeAddressPoi(AddressParamConverter.toAddressParam(param), poi);
    }

    @Override
    public void loadPoi(PoiSelectParam param) {
        presenter.refreshAddresses(AddressParamConverter.toAddressParam(param));
    }

    @Override
    public void savePoi(PoiSelectParam param, RpcPoi poi) {
        presenter.addAddressPoi(AddressParamConverter.toAddressParam(param), poi);
    }

    /** Searches for remark; the query is kept on param as the page typed it. */
    @Override
    public void savePoiRemark(PoiSelectParam param, String remark, boolean syncChanged) {
        param.query = remark;
        presenter.saveAddressRemark(AddressParamConverter.toAddressParam(param), remark, syncChanged);
    }

    /** Shows the list again, as after the records were switched. */
    @Override
    public void selectPoi(PoiSelectParam param) {
        loadPoi(param);
    }

    @Override
    public void setPoi(PoiSelectParam param, RpcPoi poi) {
        presenter.saveAddressPoi(AddressParamConverter.toAddressParam(param), poi);
    }

    @Override
    public void showMessage(int type) {
        presenter.showMessage(type);
    }

    @Override
    public void updatePoi(PoiSelectParam param, RpcPoi poi) {
        presenter.saveAddressPoiAsync(AddressParamConverter.toAddressParam(param), poi, null);
    }

    /** Turns the home and company backup on or off. */
    public void setHomeCompanySwitch(PoiSelectParam param, boolean open) {
        presenter.setHomeCompanySwitch(AddressParamConverter.toAddressParam(param), open);
    }

    /** Turns the search records on or off; a failure sets switchView back. */
    public void setSearchRecordSwitch(PoiSelectParam param, boolean open, SearchRecordSwitchView switchView) {
        pageView.showProgressDialog(pageView.getString(R.string.poi_one_address_waiting), false);
        model.switchSearchRecord(AddressParamConverter.toAddressParam(param), open,
                new PoiSelectRecordSwitchCallback(this, open, param, switchView));
    }

    /**
     * Loads the user's saved places: home and company go to their entries, the others to the
     * favourites list. The page is touched only when the answer comes.
     */
    public void loadCommonAddress(PoiSelectParam param) {
        model.fetchCommonAddresses(AddressParamConverter.toAddressParam(param), new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon common) {
                if (common == null || common.errno != 0 || common.commonAddresses == null) {
                    return;
                }
                ArrayList<RpcPoi> places = new ArrayList<>();
                for (RpcCommonPoi place : common.commonAddresses) {
                    if (place == null) {
                        continue;
                    }
                    if (place.type == RpcCommonPoi.TYPE_HOME) {
                        pageView.updateHomeAddress(place);
                    } else if (place.type == RpcCommonPoi.TYPE_COMPANY) {
                        pageView.updateCompanyAddress(place);
                    } else {
                        places.add(CommonAddressUtil.toRpcPoi(place));
                    }
                }
                pageView.showPoiList(places);
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    /**
     * Fetches the full place for a list pick that needs it; home and company pages save it, the
     * others take it as picked (showPoiInfo).
     */
    public void requestPoiInfo(PoiSelectParam param, final RpcPoi poi) {
        final AddressParam addressParam = AddressParamConverter.toAddressParam(param);
        model.fetchRecSug(addressParam, poi, new ResultCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug recSug) {
                if (recSug == null || CollectionUtils.isEmpty(recSug.result)) {
                    pageView.clearSearch();
                    return;
                }
                RpcPoi detail = recSug.result.get(0);
                detail.searchId = poi.searchId;
                if (addressParam.addressType == 3 || addressParam.addressType == 4) {
                    presenter.addAddressPoi(addressParam, detail);
                } else {
                    pageView.showPoiInfo(detail);
                }
            }

            @Override
            public void onFailure(IOException e) {
                pageView.showError(false, pageView.getString(NetworkUtil.isNetworkError(e)
                        ? R.string.poi_one_address_error_net : R.string.poi_one_address_fastframe_server_error_sug));
            }
        });
    }
}
