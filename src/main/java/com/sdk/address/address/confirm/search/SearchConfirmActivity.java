/*
 * Lets the user confirm a drop-off point on a map. onCreate reads the PoiSelectParam from the
 * intent and forces it into end-address mode. It then builds the header, the bottom layout and a
 * DestinationConfirmFragment in a sliding list container, and asks the map view for its map
 * asynchronously. A SearchConfirmPresenter exists only once the map arrives and starts its page
 * when the map has loaded, so the lifecycle and back paths check it for null. Header and fragment
 * callbacks open or close the address panel and pass selections to the presenter, and a picked poi
 * ends the screen with RESULT_OK.
 */
package com.sdk.address.address.confirm.search;

import com.sdk.address.util.AddressUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.confirm.destination.DestinationConfirmFragment;
import com.sdk.address.address.confirm.destination.widget.DestinationBottomAddressListContainer;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.search.page.SearchConfirmPresenter;
import com.sdk.address.address.confirm.search.page.SearchPage;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmHeaderView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

public class SearchConfirmActivity extends BaseActivity implements View.OnClickListener,
        OnMapReadyCallback, ISearchView {
    /**
     * Left empty; the layout is set in onCreate with setContentView.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    private static final String TAG = "SearchConfirmActivity";

    /**
     * Working selection parameters; replaced when the list picks new parameters, while the
     * presenter and fragment are given copies of it.
     */
    private PoiSelectParam poiSelectParam;
    /**
     * Read from the intent and used for header binding, the first-enter operation value and
     * presenter.initPage.
     */
    private String mapChooseType;
    private DestinationConfirmHeaderView headerView;
    private SearchBottomLayout bottomLayout;

    private FrameLayout addressListContainer = null;
    private DestinationConfirmFragment destinationFragment = null;
    private boolean cityAreaNeedsHide = false;
    /**
     * True only while the slide-out animation of hideAddressList runs; onBackPressed reads it so a
     * back press during slide-out goes to handleBack instead of closing the panel again.
     */
    private boolean animating = false;
    private MapView mapView;
    private Map map;
    private SearchConfirmPresenter presenter = null;
    /**
     * Set at the end of onCreate; onDestroy reports the time elapsed since then as the page's stay
     * duration.
     */
    private long createTimeMillis = 0;
    private DestinationConfirmCityAndAddressItem cityAndAddressItem;
    private String firstEnterOperationParam;
    /**
     * Handles picks from the fragment's list: a poi closes the panel, is shown on the presenter's
     * map page tagged "second_page_poi_type", and is reported with source "rec_poi" or "sug_poi"
     * depending on isRec.
     */
    private final DestinationBottomAddressListContainer.AddressSelectedListener bottomListListener =
            new DestinationBottomAddressListContainer.AddressSelectedListener() {
                @Override
                public void onPoiSelected(RpcPoi poi, boolean isRec) {
                    closeAddressPanel();
                    presenter.getMapPage()
                            .showPoi(true, SearchPoiDataPair.create(poi, "second_page_poi_type"));
                    presenter.handlePoiSelected(poiSelectParam, poi, isRec ? "rec_poi" : "sug_poi",
                            "search_second_page_entrance");
                }

                @Override
                public void onParamSelected(PoiSelectParam poiSelectParam) {
                    closeAddressPanel();
                    SearchConfirmActivity.this.poiSelectParam = poiSelectParam;
                    cityAndAddressItem.setRpcCity(SearchConfirmActivity.this.poiSelectParam.searchTargetAddress.getCity());
                    SearchConfirmActivity.this.headerView.getEndPoiSearchItem().setAddressViewEditText(poiSelectParam.query);
                    presenter.updatePoiSelectParam(SearchConfirmActivity.this.poiSelectParam.copy());
                }
            };
    /**
     * Fragment back closes the panel, cancel leaves the whole suggestion flow, and being shown
     * triggers showListWhenCityReady.
     */
    private final DestinationConfirmFragment.DestinationActionListener fragmentListener
            = new DestinationConfirmFragment.DestinationActionListener() {
        @Override
        public void onBack() {
            closeAddressPanel();
        }

        @Override
        public void onCancel() {
            finishAllSugActivity();
        }

        @Override
        public void onShown() {
            showListWhenCityReady();
        }
    };

    /**
     * A city-mode change opens the list in the city domain (PAGE_TYPE_CODE_ONE), a search-panel
     * request hides the bottom layout and opens it in the search domain (PAGE_TYPE_CODE_TWO); text
     * changes are not handled here.
     */
    private final PoiSelectHeaderViewListener headerListener = new PoiSelectHeaderViewListener() {

        @Override
        public void onCityModeChanged() {
            setSearchMode(false);
        }

        @Override
        public void showSearchPanel() {
            bottomLayout.setVisibility(View.GONE);
            setSearchMode(true);
        }

        @Override
        public void setCitySearchEnabled(boolean isFocus, EditText editText) {
            // The soft keyboard is shown only when the field gains focus; losing focus does
            // nothing.
            if (isFocus) {
                AddressUtil.showSoftInput(SearchConfirmActivity.this, editText);
            }
        }

        @Override
        public void onAddressTextChanged(int type, PoiSelectParam param, String text) {
        }

        @Override
        public void onCityTextChanged(int cityChangeType, String query) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_confirm);
        setToolbarVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing or null extra leaves poiSelectParam null, and the screen then finishes at
            // once.
            poiSelectParam = (PoiSelectParam) (intent.getSerializableExtra("ExtraAddressParam"));
        }
        if (poiSelectParam == null) {
            finish();
            // The return keeps the rest of onCreate from dereferencing a null param or building
            // views for a finishing screen.
            return;
        }
        // Overrides whatever the caller passed: end-address type, no common-address entries and no
        // current-location entry.
        poiSelectParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.END;
        poiSelectParam.isShowCommonAddress = false;
        poiSelectParam.isShowLocation = false;
        PoiLogger.log(TAG, "onCreate-initialAddressPoi--（startPoiAddressPair == null）=" +
                (poiSelectParam.startPoiAddressPair == null) + "--" +
                (poiSelectParam.endPoiAddressPair == null));

        // intent is non-null here, because a null intent leaves poiSelectParam null and onCreate
        // has already returned.
        mapChooseType = (String) intent.getSerializableExtra("map_choose_type_param");
        firstEnterOperationParam = com.sdk.address.address.confirm.search.helper.SearchConfirmHelper.getFirstEnterOperationParam(mapChooseType, poiSelectParam);
        // initViews must run first because it assigns mapView, which the next line uses.
        initViews(savedInstanceState);
        mapView.getMapAsync(this);

        createTimeMillis = System.currentTimeMillis();

        com.sdk.address.address.confirm.search.util.SearchConfirmTrack.Companion.trackDropoffMapPageEnter(poiSelectParam);
    }

    /**
     * Forwards the saved state to the map view, binds the header before attaching its listeners,
     * caches the header's end item as cityAndAddressItem, and adds the fragment last.
     */
    private void initViews(Bundle savedInstanceState) {
        mapView = findViewById(R.id.search_confirm_map_view);
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);

        headerView = findViewById(R.id.search_confirm_header_view);
        headerView.bindData(poiSelectParam, mapChooseType);
        headerView.setPoiSelectHeaderViewListener(headerListener);
        headerView.setOnEndOnlyHeaderViewListener(new DestinationConfirmHeaderView.OnEndOnlyHeaderViewListener() {
            @Override
            public void onEndOnlySelected() {
                // Search mode only once the destination item has a city
                if (headerView.getEndPoiSearchItem() == null || headerView.getEndPoiSearchItem().getCurrentRpcCity() == null) {
                    setSearchMode(false);
                } else {
                    setSearchMode(true);
                }

            }
        });
        cityAndAddressItem = headerView.getEndPoiSearchItem();
        // Both buttons route through onClick, which tells them apart by view id.
        findViewById(R.id.destination_cancel_button).setOnClickListener(this::onClick);
        findViewById(R.id.destination_back_button).setOnClickListener(this::onClick);
        bottomLayout = findViewById(R.id.search_bottom_confirm_layout);
        addDestinationFragment();
    }

    @Override
    public void onMapReady(Map map) {
        // A null map is ignored, leaving presenter null so every presenter-dependent path keeps
        // its fallback.
        if (map == null) {
            return;
        }
        this.map = map;
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScaleControlsEnabled(false);
        // Logo placement is adjusted only when the map logo is displayed; the logo and the scale
        // share the same left margin.
        if (isDisplayMapLogo) {
            map.getUiSettings().setLogoGravity(4);
            map.getUiSettings().setLogoLeftMargin(logoLeft);
            map.getUiSettings().setScaleLeftMargin(logoLeft);
        }

        // The presenter gets a copy of the parameters, so its changes do not alter the activity's
        // field.
        presenter = new SearchConfirmPresenter(poiSelectParam.copy(), map, getContentLayout(), this);

        // Page setup waits for the map-loaded callback, not just map readiness.
        map.setOnMapLoadedCallback(new Map.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                presenter.initPage(mapChooseType);
            }
        });
        //init location
        myLocation = new com.didi.sdk.map.common.base.location.DepartureLocationManager(this, map, mLocationListener);
        // Location tracking starts only here, so handleLocationChanged drops updates that arrive
        // before the map is ready.
        myLocation.start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.destination_cancel_button) {
            finishAllSugActivity();
        } else if (view.getId() == R.id.destination_back_button) {
            handleBack();
        }
    }

    /**
     * If there is no presenter or goBack reports nothing to go back to, the screen finishes;
     * otherwise the presenter has stepped back and the header is restored from the activity's city
     * and query.
     */
    private void handleBack() {
        if (presenter == null || !presenter.goBack()) {
            finish();
        } else {
            cityAndAddressItem.setRpcCity(poiSelectParam.searchTargetAddress.getCity());
            headerView.getEndPoiSearchItem().setAddressViewEditText(poiSelectParam.query);
        }
    }

    /**
     * The fragment receives a copy whose entrancePageId is "select_dropoff_map", so the activity's
     * own parameters keep their entrance id.
     */
    private void addDestinationFragment() {
        addressListContainer = findViewById(R.id.search_address_list_view);
        destinationFragment = new DestinationConfirmFragment();
        Bundle arguments = new Bundle();
        PoiSelectParam param = poiSelectParam.copy();
        param.entrancePageId = "select_dropoff_map";
        arguments.putSerializable("mPoiSelectParam", param);
        arguments.putString("mFirstEnterOperationParam", firstEnterOperationParam);
        destinationFragment.setArguments(arguments);
        destinationFragment.setAddressSelectedListener(bottomListListener);
        destinationFragment.setActionListener(fragmentListener);
        // commit is scheduled rather than run immediately, so isAdded can still be false for a
        // short time; showAddressList returns early in that case.
        getSupportFragmentManager().beginTransaction().add(R.id.search_address_list_view,
                destinationFragment, "mDestinationConfirmFragment")
                .commit();
    }

    /**
     * Returns silently until the fragment is attached. On a SearchPage the fragment also gets the
     * current query text. Then the container slides in. For the search domain, an empty address
     * field calls onSearchEmpty, and any text calls refreshRecSug.
     */
    private void showAddressList(int domain) {
        if (destinationFragment == null || !destinationFragment.isAdded()) {
            return;
        }
        if (presenter != null && presenter.getCurrentPage() instanceof SearchPage) {
            destinationFragment.setCityAndPoiPairWithText(cityAndAddressItem.getCurrentRpcCity(), cityAndAddressItem.getPoiSelectPointPairValue(), poiSelectParam.query);
        } else {
            destinationFragment.setCityAndPoiPair(cityAndAddressItem.getCurrentRpcCity(), cityAndAddressItem.getPoiSelectPointPairValue());
        }
        destinationFragment.onEditStateChanged(domain);
        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_in);
        addressListContainer.setVisibility(View.VISIBLE);
        addressListContainer.startAnimation(animation);
        if (destinationFragment != null && domain == com.sdk.address.util.AddressConstants.PAGE_TYPE_CODE_TWO) {
            if (TextUtils.isEmpty(headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                destinationFragment.onSearchEmpty();
            } else {
                destinationFragment.refreshRecSug();
            }
        }
    }

    /**
     * The container becomes GONE only when the animation ends, so isCardShowing stays true during
     * slide-out; refreshRecSug runs immediately, not after the animation.
     */
    private void hideAddressList() {
        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                addressListContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animating = false;
                addressListContainer.setVisibility(View.GONE);
            }
        });
        addressListContainer.startAnimation(animation);
        if (destinationFragment != null) {
            destinationFragment.refreshRecSug();
        }
    }

    /**
     * Acts only when the header has no city or its cityId is below 1, for example 0. After 50 ms
     * it hides the bottom layout and opens the list in the city domain. A cityId of 1 or more does
     * nothing.
     */
    private void showListWhenCityReady() {
        if (headerView.getCurrentCity() == null || headerView.getCurrentCity().cityId < 1) {
            headerView.postDelayed(() -> {
                bottomLayout.setVisibility(View.GONE);
                showAddressList(com.sdk.address.util.AddressConstants.PAGE_TYPE_CODE_ONE);
            }, 50);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible, settled panel is closed first; otherwise, including mid-animation, back
        // follows handleBack.
        if (addressListContainer.getVisibility() == View.VISIBLE && !animating) {
            closeAddressPanel();
        } else {
            handleBack();
        }
    }

    /**
     * Every finish path, including setResultBack and the early exit in onCreate, gets this exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    /**
     * false opens the city-domain list, true the search-domain list.
     */
    private void setSearchMode(boolean isSearchMode) {
        if (cityAreaNeedsHide) {
            cityAndAddressItem.hideCityArea();
        }
        cityAreaNeedsHide = false;
        if (!isSearchMode) {
            showAddressList(com.sdk.address.util.AddressConstants.PAGE_TYPE_CODE_ONE);
        } else {
            showAddressList(com.sdk.address.util.AddressConstants.PAGE_TYPE_CODE_TWO);
        }
    }

    /**
     * type is only logged; the caller receives just the poi under
     * "poi_confirm_map_select_address".
     */
    public void setResultBack(int type, RpcPoi address) {
        PoiLogger.log(TAG, "setResultBack type=" + type + " address=" + address);
        Intent resultData = new Intent();
        resultData.putExtra("poi_confirm_map_select_address", address);
        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * Hides the keyboard before sliding the list out.
     */
    public void closeAddressPanel() {
        AddressUtil.hideKeyboard(this, cityAndAddressItem);
        hideAddressList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mapView is null-checked because onCreate can finish before initViews assigns it.
        if (mapView != null)
            mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
        // presenter is null until onMapReady runs, so it is skipped before then.
        if (presenter != null)
            presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null)
            mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Elapsed milliseconds since onCreate, e.g. created at 1000 and destroyed at 6000 reports
        // 5000.
        com.sdk.address.address.confirm.search.util.SearchConfirmTrack.Companion.trackDropoffMapPageExit(poiSelectParam, System.currentTimeMillis() - createTimeMillis);
        if (mapView != null)
            mapView.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored.
        if (data == null || RESULT_OK != resultCode) {
            return;
        }

        AddressResult addressResult = (AddressResult) (
                data.getSerializableExtra("ExtraAddressResult"));
        // Request code 11 is the company address and 10 the home address; any other code is
        // ignored.
        if (11 == requestCode) {
            handleGetCompanySug(addressResult);
            return;
        }
        if (10 == requestCode) {
            handleGetHomeSug(addressResult);
        }

    }

    /**
     * 处理 家 地址 补充
     */
    private void handleGetHomeSug(AddressResult addressResult) {
        // The converted poi may be null; then naming is skipped but the null still reaches the
        // fragment and the helper. The helper is told type 1 for home.
        RpcCommonPoi commonAddressPoi = CommonAddressUtil.toCommonPoi(addressResult.address);
        if (commonAddressPoi != null) {
            commonAddressPoi.name = getString(R.string.poi_one_address_home);
        }

        //目的地页面收藏地址
        if (destinationFragment != null && destinationFragment.isAdded()) {
            destinationFragment.updateHomeAddress(commonAddressPoi);
        }
        com.sdk.address.address.confirm.search.helper.SearchConfirmHelper.updateCommonAddress(this, 1,
                commonAddressPoi);
    }


    /**
     * 处理 公司 地址 补充
     */
    private void handleGetCompanySug(AddressResult addressResult) {
        // Same flow as the home handler, but named with the company string and passed to the
        // helper as type 2.
        RpcCommonPoi commonAddressPoi = CommonAddressUtil.toCommonPoi(addressResult.address);
        if (commonAddressPoi != null) {
            commonAddressPoi.name = getString(R.string.poi_one_address_company);
        }

        //目的地页面收藏地址
        if (destinationFragment != null && destinationFragment.isAdded()) {
            destinationFragment.updateCompanyAddress(commonAddressPoi);
        }

        com.sdk.address.address.confirm.search.helper.SearchConfirmHelper.updateCommonAddress(this, 2,
                commonAddressPoi);
    }

    @Override
    protected void handleLocationChanged(DIDILocation location) {
        // Updates are forwarded only after onMapReady has created the location manager.
        if (myLocation != null) {
            myLocation.onLocationUpdate(location);
        }
    }

    @Override
    public void onPoiSelected(RpcPoi poi) {
        // Reflects a poi selected on the map in the header's destination item.
        cityAndAddressItem.updateRpcPoi(poi, 2);
    }

    @Override
    public void onPoiPicked(RpcPoi poi) {
        // A picked poi ends the screen through setResultBack; the type 1 only reaches the log.
        setResultBack(1, poi);
    }

    @Override
    public boolean isMapLogoDisplayed() {
        return isDisplayMapLogo;
    }

    @Override
    public boolean isActivityDestroyed() {
        return isDestroy(this);
    }

    @Override
    public boolean isCardShowing() {
        // Based on visibility alone, so it is still true while the hide animation is playing.
        return addressListContainer.getVisibility() == View.VISIBLE;
    }
}
