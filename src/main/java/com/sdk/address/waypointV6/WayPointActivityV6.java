package com.sdk.address.waypointV6;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypointV6.listener.WayPointHeaderListener;
import com.sdk.address.waypointV6.presenter.PoiSelectPresenter;
import com.sdk.address.waypointV6.widget.OnAddressSelectedListener;
import com.sdk.address.waypointV6.widget.WayPointBottomAddressListContainerV6;
import com.sdk.address.waypointV6.widget.WayPointHeaderViewV6;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 途经点编辑页: the stops and the end of a trip, one row each in the header; the list below
 * recommends or searches places for the row in focus, and a place picked fills that row. Done
 * (or the last row filled, when the page has no done button) returns the rows under
 * WayPointResult.EXTRA_WAY_POINT_RESULT.
 */
public class WayPointActivityV6 extends BaseActivity implements AddressView {
    private static final String TAG = "WayPointActivityV6";

    private PoiSelectParam selectParam;
    private DidiAddressTheme theme;
    private PoiSelectPresenter presenter;
    private WayPointHeaderViewV6 headerView;
    private WayPointBottomAddressListContainerV6 addressListContainer;
    private ViewGroup cityListContainer;
    private CityFragment cityFragment;

    private final WayPointHeaderListener headerListener = new WayPointHeaderListener() {
        @Override
        public void onCityEditFocusChanged(boolean hasFocus, EditText editText) {
            if (editText.getTag(R.id.way_point_city_edit) == null) {
                editText.setTag(R.id.way_point_city_edit, Boolean.TRUE);
                editText.addTextChangedListener(new CityFilter());
            }
        }

        @Override
        public void onCityEditFocused() {
            showCityList();
        }

        @Override
        public void onAddressItemFocused(int addressType, PoiSelectParam param, String query) {
            hideCityList();
            addressListContainer.queryAddress(addressType, param, query);
        }

        @Override
        public void onAddressEditFocused() {
            hideCityList();
        }

        @Override
        public void onAddressEditChanged(int addressType, PoiSelectParam param, String query) {
            addressListContainer.queryAddress(addressType, param, query);
        }

        @Override
        public void onAddressItemAdded() {
        }

        @Override
        public void onAddressEditChanged(int addressType, String query) {
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(addressType, query);
            }
        }

        @Override
        public void onAddressItemDeleted() {
            hideCityList();
        }
    };

    private final OnAddressSelectedListener bottomListener = new OnAddressSelectedListener() {
        @Override
        public void onAddressSelected(RpcPoi address, boolean isRec) {
            selectPoi(address);
        }

        @Override
        public void onMapSelectEntranceClick(String entranceType) {
            PoiSelectParam param = selectParam.copy();
            param.searchTextCallback = null;
            AddressSdk.getInstance(getApplicationContext()).startDestinationConfirm(WayPointActivityV6.this, param, 11135, entranceType);
        }
    };

    /** Filters the city list by what is typed in the focused row's city field. */
    private class CityFilter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(selectParam.addressType, s == null ? "" : s.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
        theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        if (selectParam == null) {
            super.finish();
            return;
        }
        setToolbarVisibility(View.GONE);
        setToolbarLineVisibility(View.GONE);
        presenter = new PoiSelectPresenter(selectParam.isGlobalRequest, getApplicationContext(), this);
        setContentView(R.layout.activity_way_point_v6);

        cityListContainer = findViewById(R.id.way_point_city_list);
        cityFragment = new CityFragment();
        cityFragment.setProductId(selectParam.productid);
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity city) {
                headerView.getCurrentFocusCityAddressItem().setRpcCity(city);
                headerView.getCurrentFocusCityAddressItem().focusAddressEdit();
            }
        });

        addressListContainer = findViewById(R.id.way_point_bottom_address_list_view);
        addressListContainer.setWayPointActivity(this);
        addressListContainer.init(hashCode(), selectParam);
        addressListContainer.setWayPointAddressPresenter(presenter);
        addressListContainer.setAddressSelectedListener(bottomListener);

        headerView = findViewById(R.id.way_point_header_view);
        headerView.setPoiSelectHeaderViewListener(headerListener);
        headerView.init(selectParam);

        findViewById(R.id.way_point_complete_view).setOnClickListener(v -> returnWayPoints());
        findViewById(R.id.way_point_back_view).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /**
     * Fills the focused row with poi, unless it is the place of the row before or after it, then
     * moves on to the first empty row; with every row filled and no done button, returns at once.
     */
    private void selectPoi(RpcPoi poi) {
        if (poi == null) {
            return;
        }
        if (headerView.isSameWithNearPoi(poi)) {
            showToastError(getString(R.string.poi_one_address_way_point_same_poi));
            return;
        }
        PoiLogger.log(TAG, "selectPoi " + poi);
        headerView.getCurrentFocusCityAddressItem().setRpcPoi(poi);
        presenter.onRecordChanged(selectParam, poi);
        if (headerView.isAllAddressEditItemFull() && !selectParam.isShowWayPointCompleteButton) {
            returnWayPoints();
        } else {
            headerView.setFocusInFirstEditItem();
        }
    }

    private void returnWayPoints() {
        WayPointResult result = new WayPointResult();
        result.results = headerView.getWayPointPairList();
        Intent data = new Intent();
        data.putExtra(WayPointResult.EXTRA_WAY_POINT_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void showCityList() {
        addressListContainer.setVisible(false);
        cityListContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved() && !cityFragment.isAdded()) {
            fragmentManager.beginTransaction().replace(R.id.way_point_city_list, cityFragment).commit();
        }
    }

    @Override
    public void hideCityList() {
        cityListContainer.setVisibility(View.GONE);
        addressListContainer.setVisible(true);
    }

    @Override
    public void showRecSug(boolean isRecommend, RpcRecSug.RecSugInfo recSugInfo, ArrayList<RpcPoi> pois, String language) {
        addressListContainer.updateAddressContentView(isRecommend, recSugInfo, pois, language);
    }

    @Override
    public void showResultView() {
        addressListContainer.showAddressContentView();
    }

    @Override
    public void showContentView() {
        addressListContainer.showAddressContentView();
    }

    @Override
    public void setScrollable(boolean showSync, boolean open) {
    }

    @Override
    public boolean canShowEmptyView() {
        return true;
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            addressListContainer.showAddressProgressView();
        }
    }

    @Override
    public void setTipsVisible(boolean visible) {
        addressListContainer.setTipsLayoutViewShow(visible);
    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> list) {
    }

    @Override
    public void setStatus(boolean force, int status) {
        addressListContainer.addWrongReportView(force, status);
    }

    @Override
    public void onFlagChanged(boolean isOn) {
        addressListContainer.setSearchRecordView(isOn);
    }

    @Override
    public void notifyOperationStatus(int status) {
        if (status == 2) {
            addressListContainer.showNoSearchAddressView();
        }
    }

    @Override
    public void showTips(TipsInfo tips) {
        addressListContainer.setAddressSugTips(tips);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBar, String query, String sessionToken) {
        addressListContainer.setSugTipsBar(tipsBar, null, sessionToken);
    }

    @Override
    public void updateHomeAddress(RpcCommonPoi homeAddress) {
        addressListContainer.updateHomeAddress(homeAddress);
    }

    @Override
    public void updateCompanyAddress(RpcCommonPoi companyAddress) {
        addressListContainer.updateCompanyAddress(companyAddress);
    }

    @Override
    public void showError(boolean showKeepInputTip, String error) {
        addressListContainer.showAddressErrorView(error);
    }

    @Override
    public void clearSearch() {
        addressListContainer.showNoSearchAddressView();
    }

    @Override
    public void hideNoResult() {
        addressListContainer.showAddressContentView();
    }

    @Override
    public void updatePoi(int resultType, RpcPoi address) {
        selectPoi(address);
    }

    @Override
    public void requestLocation() {
        addressListContainer.toLogin();
    }

    @Override
    public void showCity(RpcCity city) {
    }

    @Override
    public void showMessage(String imageUrl) {
    }

    @Override
    public void showPoiDetail(RpcPoi poi) {
        addressListContainer.poiDelete(poi);
    }

    @Override
    public void setBackupServerOn(boolean isOn) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10 || requestCode == 11) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            RpcCommonPoi commonPoi = result == null ? null : CommonAddressUtil.toCommonPoi(result.address);
            if (commonPoi != null) {
                commonPoi.name = getString(requestCode == 10 ? R.string.poi_one_address_home : R.string.poi_one_address_company);
            }
            if (requestCode == 10) {
                updateHomeAddress(commonPoi);
            } else {
                updateCompanyAddress(commonPoi);
            }
        } else if (requestCode == 11135) {
            selectPoi((RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address"));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, theme != null ? theme.exitPageAnim : R.anim.poi_one_address_right_out);
    }
}
