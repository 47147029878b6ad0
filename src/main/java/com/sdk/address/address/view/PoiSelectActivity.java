/*
 * Runs a destination search screen: it reads a PoiSelectParam and an optional preloaded
 * recommendation result from the launch intent, then switches between a city-picker fragment and a
 * bottom address list. Text typed in the header either filters the city list or drives the list
 * container's search, and the presenter's AddressView callbacks mostly hand their data to that
 * container. A pick ends in updatePoi, which returns an AddressResult with RESULT_OK. POIs flagged
 * for drop-off confirmation first go through a confirm page opened with request code 11135, whose
 * answer comes back through onActivityResult. Three local broadcast receivers and the voice
 * assistant are set up in onCreate and released in onDestroy.
 */
package com.sdk.address.address.view;

import com.sdk.address.util.AddressUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tools.utils.StatusBarUtil;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.business.api.PreferenceFactory;
import com.sdk.address.AddressSessionManager;
import com.sdk.address.AddressSdk;
import com.sdk.address.AddressLauncher;
import com.sdk.address.AddressSession;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.mvp.PoiSelectPresenter;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.RequestTag;
import com.sdk.address.util.VoiceAssistantController;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.PoiSelectBottomAddressListContainer;
import com.sdk.address.widget.PoiSelectHeaderView;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.SearchTextCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;
import com.sdk.poibase.search.SearchRecordUtil;

import java.util.ArrayList;

/**
 * 目的地搜索页
 */
public class PoiSelectActivity extends BaseActivity implements AddressView {
    /**
     * Log tag, also handed to VoiceAssistantController as its identifier.
     */
    private static final String TAG = "PoiSelectActivity";
    /**
     * Intent extra key for a preloaded RpcRecSug; when present, onCreate shows it at once instead
     * of calling loadContentView.
     */
    public static final String REC_SUG_RESULT_KEY = "rec_sug_result";

    /**
     * Read from the "extraTheme" extra; when null, applyBackground and finish fall back to the
     * default color and the right-out exit animation.
     */
    private DidiAddressTheme theme = null;

    /**
     * Created in onCreate after selectParam is known; null before that or when onCreate ends
     * early.
     */
    protected PoiSelectPresenter addressPresenter = null;
    /**
     * 页面参数
     */
    private PoiSelectParam selectParam = null;

    /**
     * Holds cityFragment; showCityList makes it visible and showAddressList hides it.
     */
    private ViewGroup cityListContainer = null;

    /**
     * Configured in onCreate but only attached by the fragment transaction in showCityList.
     */
    private CityFragment cityFragment = null;

    private PoiSelectHeaderView headerView = null;

    /**
     * Set to true once a city is picked in the fragment.
     */
    private boolean isCitySelected = false;

    private PoiSelectBottomAddressListContainer addressListContainer = null;

    /**
     * Null means not yet computed; onFlagChanged works it out once and reuses the cached value
     * afterwards.
     */
    private Boolean showSearchRecord = null;
    private VoiceAssistantController voiceAssistant;
    /**
     * Last POI passed to updatePoi; trackExit reports it when the activity is destroyed.
     */
    private RpcPoi selectedPoi;
    /**
     * Whether the pick came from the recommendation list; copied into AddressResult and the
     * selection broadcast.
     */
    private boolean isRecSelected;
    /**
     * Last city query, reported with the chosen city in onCitySelected.
     */
    private String searchText;

    /**
     * Routes header events: city text filters the fragment, address text starts a list search, and
     * the mode callbacks swap the two panels.
     */
    private PoiSelectHeaderViewListener headerListener = new PoiSelectHeaderViewListener() {

        @Override
        public void onCityTextChanged(int level, final String query) {
            // Kept so a later city pick can be tracked together with the query that found it.
            searchText = query;
            PoiSelectTrackUtil.trackSearch(selectParam, query);
            // The fragment is only added after showCityList commits it, so filtering is skipped
            // before then.
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(level, query);
            }
        }

        @Override
        public void setCitySearchEnabled(boolean focus, EditText editText) {
        }

        @Override
        public void onAddressTextChanged(int level, PoiSelectParam param, String query) {
            // The voice assistant is shown only while the address box is empty and hidden as soon
            // as text is typed.
            if (voiceAssistant != null) {
                if (TextUtils.isEmpty(query)) {
                    voiceAssistant.showAssistant();
                }else {
                    voiceAssistant.hideAssistant();
                }
            }
            // The caller-supplied callback gets the query first, with null turned into "",
            // together with this activity and the address type.
            if (selectParam.searchTextCallback != null) {
                SearchTextCallback searchTextCallback = selectParam.searchTextCallback;
                String searchText = query != null ? query.toString() : "";
                searchTextCallback.onAction(searchText, PoiSelectActivity.this,selectParam.addressType);
            }

            // The search itself runs after the assistant and callback have been updated.
            addressListContainer.startSearch(level, param, query);
        }

        @Override
        public void onCityModeChanged() {
            // Switching to city mode hides the assistant so it does not cover the city list.
            showCityList();
            if (voiceAssistant != null) {
                voiceAssistant.hideAssistant();
            }
        }

        @Override
        public void showSearchPanel() {
            showAddressList();
            // The assistant comes back only if the focused header item and its edit text exist and
            // that text is empty; each link in the chain is null-checked before use.
            if (voiceAssistant != null
                    && headerView != null
                    && headerView.getCurrentFocusCityAddressItem() != null
                    && headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable() != null
                    && TextUtils.isEmpty(headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText())) {
                voiceAssistant.showAssistant();
            }

        }
    };

    /**
     * Four overloads: a normal pick, a reload of common addresses, a pick returned with operation
     * type 60, and free text that opens the confirm page.
     */
    private PoiSelectBottomAddressListContainer.OnAddressSelectedListener bottomListener = new PoiSelectBottomAddressListContainer.OnAddressSelectedListener() {

        @Override
        public void onSelect(RpcPoi poi, boolean isRec) {
            if (poi == null) {
                return;
            }

            // 允许进入下车点确认页的POI跳转POI确认页
            if (!(poi.extend_info == null || poi.extend_info.enableEnterConfirmDropOffPage != 1)) {
                String operation = isRec ? "rec_map_choose_t" : "sug_map_choose_t";
                // Stored before leaving so the later updatePoi from onActivityResult reports where
                // the pick came from.
                isRecSelected = isRec;
                enterPoiConfirmPageWithPoi(poi, operation, "n");
                return;
            }

            // Ordinary picks return at once with operation type 1.
            isRecSelected = isRec;
            updatePoi(1, poi);
        }

        @Override
        public void onSelect() {
            // Needs both presenter and param, which exist only after onCreate passes its early
            // exit.
            if (addressPresenter != null && selectParam != null) {
                addressPresenter.loadCommonAddress(selectParam);
            }
        }

        @Override
        public void onSelect(RpcPoi poi) {
            updatePoi(60, poi);
        }

        @Override
        public void onSelect(String address) {
            // Works on selectParam.copy() and drops its searchTextCallback before the param is
            // handed to the confirm page.
            PoiSelectParam param = selectParam.copy();
            param.searchTextCallback = null;
            RpcCity city = headerView.getCurrentFocusCityAddressItem().selectedCity;
            // If the focused city differs from the start city, the start becomes a city-level POI
            // built from that city; for example, start in city A and focus on city B gives a start
            // pair of B's city POI. Otherwise, if a valid end exists and the focused item holds a
            // POI, that POI becomes the end.
            if (city != null && selectParam.hasValidStartPoi() && !AddressUtil.isSameCity(city, param.startPoiAddressPair.rpcCity)) {
                RpcPoi rpcPoi = new RpcPoi(AddressUtil.cityToBaseInfo(city));
                param.startPoiAddressPair.rpcPoi = rpcPoi;
                param.startPoiAddressPair.rpcCity = city;
            } else if (city != null && selectParam.hasValidEndPoi() && headerView.getCurrentFocusCityAddressItem().rpcPoi != null) {
                param.endPoiAddressPair.rpcPoi = headerView.getCurrentFocusCityAddressItem().rpcPoi;
                param.endPoiAddressPair.rpcCity = city;
            }
            // The typed text travels as the operation argument, with "o" as the add type.
            enterPoiConfirmPage(param, address, "o");
        }
    };

    /**
     * Handles taps inside the empty state: an address tap is cast to RpcPoi and returned as a type
     * 1 pick.
     */
    EmptyView.EmptyAddressListener emptyAddressListener = new EmptyView.EmptyAddressListener() {
        @Override
        public void onAddressClick(Object rpcCommonPoi) {
            updatePoi(1, (RpcPoi) rpcCommonPoi);
        }

        @Override
        public void onAddAddressClick() {
            // Opens the report flow in add-new mode; no result is set here.
            PoiReportHelper.reportPoi(PoiSelectActivity.this, selectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
        }
    };

    /**
     * Updates home or company entries when another screen edits them: type 1 is home, type 2 is
     * company, and a missing type (default -1) or any other value is ignored.
     */
    private final BroadcastReceiver companyAddressReceiver = new BroadcastReceiver() {
        // 更新常用地址
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("sdk_address_update_company_address".equals(action)) {
                    try {
                        RpcCommonPoi rpcPoi = (RpcCommonPoi) intent.getSerializableExtra("address");
                        int addrType = intent.getIntExtra("type", -1);

                        if (addrType == 1) {
                            updateHomeAddress(rpcPoi);
                        } else if (addrType == 2) {
                            updateCompanyAddress(rpcPoi);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * A left drag on the recommendation list quits the voice assistant.
     */
    private final BroadcastReceiver recDragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("sdk_address_rec_left_drag_action".equals(action)) {
                    try {
                        if (voiceAssistant != null) {
                            voiceAssistant.quitAssistant();
                        }
                    } catch (Exception e) {
                        PoiLogger.log(TAG, "recLeftDragBroadcastReceiver e " + (e != null ? e.getMessage() : ""));
                    }
                }
            }
        }
    };

    /**
     * Calls the parent finish directly, so this class's exit animation override is not applied.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("sdk_address_finish_sug_activity".equals(action)) {
                    try {
                        PoiSelectActivity.super.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23 on; dark icons are also requested through
        // the helper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setDarkStatusIcons(this, true);
        Intent startIntent = getIntent();
        RpcRecSug recSugResult = null;
        // Page id 102 is set before any request is made.
        RequestTag.setPageId(102);
        if (startIntent != null) {

            selectParam = (PoiSelectParam) startIntent.getSerializableExtra("ExtraAddressParam");
            if (selectParam != null) {
                // Without an explicit search target, the start POI's base info is used, provided
                // the start is valid.
                if (selectParam.searchTargetAddress == null) {
                    if (selectParam.hasValidStartPoi()) {
                        selectParam.searchTargetAddress = selectParam.startPoiAddressPair.rpcPoi.base_info;
                    }
                }

                // A fontScale of 0 leaves the system setting alone; any other value replaces the
                // resources configuration with defaults plus that scale, e.g. 1.3 makes text 30%
                // larger.
                if (selectParam.fontScale != 0.0f) {
                    // 设置系统字体大小控制变量
                    Resources resources = super.getResources();
                    Configuration cfiguration = new Configuration();
                    cfiguration.setToDefaults();
                    cfiguration.fontScale = selectParam.fontScale;
                    DisplayMetrics metrics = resources.getDisplayMetrics();
                    resources.updateConfiguration(cfiguration, metrics);
                }
                PoiSelectTrackUtil.trackPageShow(selectParam);
                // Paging restarts at page 1 for each launch.
                selectParam.requestPageNum = 1;
            }
            theme = (DidiAddressTheme) startIntent.getSerializableExtra("extraTheme");
            //rec sug result
            recSugResult = (RpcRecSug) startIntent.getSerializableExtra(REC_SUG_RESULT_KEY);
        }
        // 以防万一
        if (selectParam == null) {
            // Without a param there is nothing to search, so the page closes before any views,
            // receivers or session exist.
            super.finish();
            return;
        }

        setToolbarVisibility(View.GONE);

        setToolbarLineVisibility(View.GONE);

        addressPresenter = new PoiSelectPresenter(selectParam.isGlobalRequest, this.getApplicationContext(), this);

        // The activity hash code is the shared key for the presenter request tag, the
        // AddressSessionManager session and the list container; onDestroy unregisters with the same key.
        addressPresenter.showMessage(this.hashCode());

        // Common addresses are fetched only when the caller asks for them.
        if (selectParam.isShowCommonAddress) {
            addressPresenter.loadCommonAddress(selectParam);
        }

        // Registered before the city listener can run, because onCitySelected looks the session up
        // by the same key.
        AddressSessionManager.getInstance().register(this.hashCode());
        this.setContentView(R.layout.activity_poi_select);
        // Applies the theme background color, or the default color resource when no theme was
        // passed.
        applyBackground();

        headerView = findViewById(R.id.poi_select_header_view);

        cityListContainer = findViewById(R.id.poi_select_city_list);

        cityFragment = new CityFragment();
        cityFragment.setNeedEnableClickCityTopTab(selectParam.isNeedEnableClickCityTopTab);
        cityFragment.setProductId(selectParam.productid);
        cityFragment.setFirstClassCity(selectParam.showAllCity);
        // Hot-city grouping starts off; showCityList turns it on for home and company searches.
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(selectParam.isShowCityIndexControlView);
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity rpcCity) {
                // A null city is tracked with an empty name.
                PoiSelectTrackUtil.trackCitySelect(selectParam, rpcCity == null ? "" : rpcCity.name, searchText);
                if (rpcCity != null) {
                    // The picked city is stored both in the session and on the focused header
                    // item.
                    AddressSession session = AddressSessionManager.getInstance().getSession(PoiSelectActivity.this.hashCode());

                    if (session != null) {
                        session.setCity(rpcCity);
                    }
                    headerView.getCurrentFocusCityAddressItem().setRpcCity(rpcCity, true);
                }

                // After a pick, address editing is enabled and the search reruns with whatever
                // text is already in the box.
                isCitySelected = true;
                headerView.setAddressEditIsEditable(true);
                headerView.getCurrentFocusCityAddressItem().showCityText();
                Editable text = headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText();
                headerView.updateAddressText(selectParam.addressType, selectParam, !TextUtils.isEmpty(text) ? text.toString() : "");
            }
        });

        if (selectParam.currentAddress != null) {
            // Preselects the city of the current address in the fragment.
            cityFragment.setCity(selectParam.currentAddress.getCity());
        }

        addressListContainer = findViewById(R.id.poi_select_bottom_address_list_view);
        addressListContainer.setScene(hashCode(), selectParam, recSugResult);
        addressListContainer.setLocationViewShow(selectParam.isShowLocation);
        addressListContainer.setHostActivity(this);
        addressListContainer.setAddressPresenter(addressPresenter);
        addressListContainer.setAddressSelectedListener(bottomListener);
        addressListContainer.setOnEmptyAddressListener(emptyAddressListener);
        addressListContainer.setTipsLayoutViewShow(false);
        // Runs after the container is configured, because the assistant attaches itself to it.
        initListHelper();

        headerView.setPoiSelectHeaderViewListener(headerListener);
        headerView.setPoiSelectParam(selectParam);


        // Cancel closes through the parent finish with a fade-out, bypassing the themed exit
        // animation; the back view below goes through this class's finish instead.
        findViewById(R.id.poi_select_cancel_button).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PoiSelectTrackUtil.trackCancel(selectParam);
                        setResult(RESULT_CANCELED);
                        PoiSelectActivity.super.finish();
                        overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
                    }
                });

        findViewById(R.id.poi_select_back_view).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PoiSelectTrackUtil.trackBack(selectParam);
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

        // City-first mode is used when city search is requested, city_id is below 1, or no valid
        // start exists; e.g. city_id 0 hides the search box and locks address editing until a city
        // is chosen.
        if (selectParam.isSearchCityMode || selectParam.city_id < 1 || !selectParam.hasValidStartPoi()) {
            // 事先没有选择城市

            headerView.hideSearchBox();
            headerView.setAddressEditIsEditable(false);
        } else {
            //直出时
            if (recSugResult != null) {
                // A preloaded result is shown directly as a sug list, skipping the first fetch.
                showRecSug(true, recSugResult.getRecSugInfo(), recSugResult.rec_poi_list, recSugResult.lang);
            } else {
                // 拉取首页数据 显示推荐
                loadContentView(savedInstanceState);
            }
        }

        // Receivers are registered last; onDestroy unregisters all three with the same application
        // context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(companyAddressReceiver,
                new IntentFilter("sdk_address_update_company_address"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver,
                new IntentFilter("sdk_address_finish_sug_activity"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(recDragReceiver,
                new IntentFilter("sdk_address_rec_left_drag_action"));
    }

    /**
     * Wires the voice assistant: a recognized query is written into the header search box, and on
     * dismiss the sweep colors are reset to plain white.
     */
    private void initListHelper() {
        voiceAssistant = new VoiceAssistantController(this, TAG);
        voiceAssistant.createAssistant(addressListContainer);
        voiceAssistant.setSugQueryListener(new VoiceAssistantController.SugQueryListener() {
            @Override
            public void onSugQuery(String query) {
                headerView.setSearchText(query, true);
            }
        });

        voiceAssistant.setDismissListener(new VoiceAssistantController.DismissListener() {
            @Override
            public void onDismiss() {
                SweepView.setColors(getApplicationContext(), new int[] {Color.WHITE});
            }
        });
    }

    /**
     * Brings back the address panel and makes the list itself visible.
     */
    @Override
    public void showContentView() {
        showAddressList();
        addressListContainer.showList();
    }

    public void showNoResult() {
        addressListContainer.showEmptyState();
    }

    /**
     * Home and company searches use no product line, grouped hot cities and a cleared city list;
     * other searches use the caller's product id and its city list, but only when that list is
     * non-empty, otherwise the fragment keeps its earlier cities.
     */
    @Override
    public void showCityList() {
        addressListContainer.setVisibile(false);
        cityListContainer.setVisibility(View.VISIBLE);
        if (selectParam != null &&
                (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME
                        || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY)) {
            cityFragment.setProductId(CityFragment.NO_PRODUCTLINE);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(selectParam.productid);
            cityFragment.setGatherHotCity(false);
            ArrayList<RpcCity> cities = selectParam.getCities();
            if (!CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing after the state has been saved throws IllegalStateException, so the
        // transaction is skipped in that case.
        if (!fragmentManager.isStateSaved()) {
            if (cityFragment != null) {
                // Replace is used, so repeated calls leave only one fragment in the container.
                fragmentManager.beginTransaction()
                        .replace(R.id.poi_select_city_list, cityFragment)
                        .commit();
            }
        }
    }

    /**
     * Counterpart of showCityList; it hides the city panel and shows the address list.
     */
    public void showAddressList() {
        cityListContainer.setVisibility(View.GONE);
        addressListContainer.setVisibile(true);
    }

    @Override
    public void showRecSug(boolean isSug, RpcRecSug.RecSugInfo recSugInfo, ArrayList<RpcPoi> recSugAddresses, String addressLabel) {
        addressListContainer.setPoiList(isSug, recSugInfo, recSugAddresses, addressLabel);
    }

    @Override
    public void showCity(RpcCity city) {

    }

    /**
     * Forces false for home and company searches, so their common address view never shows; other
     * types pass the presenter's value through.
     */
    @Override
    public void setLoading(boolean isLoading) {
        // 出发地(3) 终点(4)页不展示常用地址
        isLoading = (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY
                || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME
                ? false : isLoading);

        addressListContainer.setCommonAddressViewShow(isLoading);

    }

    @Override
    public void showTips(TipsInfo info) {
        addressListContainer.setAddressSugTips(info);
    }

    @Override
    public void updateHomeAddress(RpcCommonPoi address) {
        addressListContainer.setHomeAddress(address);
    }

    @Override
    public void updateCompanyAddress(RpcCommonPoi address) {
        addressListContainer.setCompanyAddress(address);
    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> addressList) {
        addressListContainer.setCommonAddressList(addressList);
    }

    @Override
    public void showError(boolean isHttpSucc, String errorMessage) {
        addressListContainer.showErrorMessage(isHttpSucc, errorMessage);
    }

    @Override
    public void clearSearch() {
        showAddressList();
        addressListContainer.showSearchError();
    }

    @Override
    public void hideNoResult() {
        showAddressList();
        addressListContainer.showList();
    }

    @Override
    public void showPoiDetail(RpcPoi poi) {
        addressListContainer.removePoi(poi);
    }

    @Override
    public void showPoiInfo(RpcPoi poi) {
        addressListContainer.selectPoi(poi);
    }

    /**
     * Single exit point for a pick: it logs, lets the presenter record the POI, sets an
     * AddressResult holding the operation type, address and rec flag as RESULT_OK, broadcasts,
     * then finishes.
     */
    @Override
    public void updatePoi(int poiOperType, RpcPoi address) {
        PoiLogger.log(TAG, "setResultBack type=" + poiOperType + " address=" + address);
        selectedPoi = address;
        addressPresenter.updatePoi(selectParam, address);
        Intent result = new Intent();
        AddressResult addressResult = new AddressResult();
        addressResult.type = poiOperType;
        addressResult.address = address;
        addressResult.isRec = isRecSelected;
        result.putExtra("ExtraAddressResult", addressResult);
        setResult(RESULT_OK, result);

        // 广播通知地址已选择
        if (selectParam != null
                && selectParam.managerCallback != null
                && selectParam.addressType != PoiSelectParam.SelectPoiSearchAddressType.HOME
                && selectParam.addressType != PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
            Intent intent = new Intent();
            intent.setAction("sdk_address_address_selected_action");
            intent.putExtra("code", -1);
            intent.putExtra("type", poiOperType);
            intent.putExtra("addr", address);
            intent.putExtra("rec", isRecSelected);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Uses this class's finish, so the themed or default exit animation plays.
        finish();
    }

    @Override
    public void showMessage(String text) {
        addressListContainer.setPoweredBy(text);
    }

    @Override
    public void setStatus(boolean hasResult, int sugType) {
        addressListContainer.showWrongReportButton(hasResult, sugType);
    }

    public void setAddressListVisible(boolean isVisible) {
        addressListContainer.setVisibile(isVisible);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBar, String region, String region_type) {
        addressListContainer.setTopTip(tipsBar, region, region_type);
    }

    @Override
    public void setTipsVisible(boolean isVisible) {
        addressListContainer.setTipsLayoutViewShow(isVisible);
    }

    /**
     * Start, home and company searches never show the search record view.
     */
    @Override
    public void onFlagChanged(boolean supportCommonFavourite) {
        if (selectParam == null) {
            return;
        }

        if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.START
                || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME
                || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
            return;
        }

        if (showSearchRecord == null) {
            // The switch time is stored per user id; if it falls on today the record view stays
            // hidden. A missing value reads as 0, which is not today, so the view shows unless
            // SearchRecordUtil blocks it.
            boolean isRecordOpened = DateUtils.isToday(PreferenceFactory.getInstance().getStore(AddressConstants.SEARCH_RECORD_SWITCH_KEY)
                    .getLong(AddressConstants.SEARCH_RECORD_SWITCH_KEY + selectParam.getUserInfoCallback.getUserId(), 0L));
            showSearchRecord = !isRecordOpened && !SearchRecordUtil.isSearchRecordBlocked(this);
        }
        // Both the server flag and the cached local decision must be true.
        addressListContainer.setSearchRecordView(supportCommonFavourite && showSearchRecord.booleanValue());
    }

    public void onLocationEmpty() {
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh launch refreshes with true and a recreated one with false; the initial query is
        // cleared afterwards so it is used only once.
        if (savedInstanceState == null) {
            addressListContainer.refresh(true, selectParam.query, false);
        } else {
            addressListContainer.refresh(false, selectParam.query, false);
        }
        selectParam.query = null;
    }

    @Override
    public void setBackupServerOn(boolean showBackupSwitch) {
        addressListContainer.setBackupAddressSwitch(showBackupSwitch);
    }


    @Override
    public void setScrollable(boolean canDrag, boolean isDargged) {
        // The fragment manager is passed along so the container can show its own UI for the backup
        // server switch.
        addressListContainer.setBackupServerSwitchShow(canDrag, isDargged, getSupportFragmentManager());
    }

    public boolean checkListState() {
        // True when the address list container is currently shown.
        return addressListContainer.isShown();
    }

    public void onSearchStateChanged(int search_state) {

    }

    @Override
    public void showResultView() {
        showContentView();
    }

    @Override
    public boolean canShowEmptyView() {
        return true;
    }

    /** 0 results shown, 1 error, 2 no result. */
    @Override
    public void notifyOperationStatus(int status) {
        // Only status 2 reacts here, showing the empty state; other statuses change nothing.
        if (status == 2) {
            showNoResult();
        }
    }

    @Override
    public void hideCityList() {
        showAddressList();
    }

    @Override
    public void requestLocation() {
        addressListContainer.requestLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 10 and 11 return home and company picks; the address is converted to a
        // common POI and named with the matching string.
        super.onActivityResult(requestCode, resultCode, data); // 不要忽略
        //选择地址返回结果
        if (data != null && RESULT_OK == resultCode) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi rpcCommonPoi = CommonAddressUtil.toCommonPoi(result.address);
                if (rpcCommonPoi != null) {
                    rpcCommonPoi.name = getString(R.string.poi_one_address_company);
                }
                updateCompanyAddress(rpcCommonPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi rpcCommonPoi = CommonAddressUtil.toCommonPoi(result.address);
                if (rpcCommonPoi != null) {
                    rpcCommonPoi.name = getString(R.string.poi_one_address_home);
                }
                updateHomeAddress(rpcCommonPoi);
            }
        }

        // The confirm page result is read whenever data exists, without checking resultCode, and
        // returned as a type 1 pick.
        if (data != null && 11135 == requestCode) {
            RpcPoi poi = (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address");
            updatePoi(1, poi);
            super.finish();
            // This call comes after updatePoi's finish, so the bottom-out animation is the one
            // that plays.
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }

    }

    /**
     * Launches the confirm page with code 11135, which onActivityResult handles.
     */
    private void enterPoiConfirmPage(PoiSelectParam param, String operation, String strAddType) {
        PoiLogger.log(TAG, "enterPoiConfirmPage--- operation==" + operation);
        AddressLauncher router = AddressSdk.getInstance(this.getApplicationContext());
        router.startDestinationConfirm(this, param, 11135, operation, strAddType);
    }

    /**
     * Puts the picked POI in the end pair of a copied param, with the search callback removed,
     * before launching the confirm page.
     */
    private void enterPoiConfirmPageWithPoi(RpcPoi poi, String operation, String strAddType) {
        PoiLogger.log(TAG, "enterPoiConfirmPage ==" + ((poi != null && poi.isValid()) ? poi : "null"));
        PoiSelectParam res = selectParam.copy();
        res.searchTextCallback = null;
        res.endPoiAddressPair = new PoiSelectPointPair(poi);
        AddressLauncher router = AddressSdk.getInstance(this.getApplicationContext());
        router.startDestinationConfirm(this, res, 11135, operation, strAddType);
    }

    /**
     * Any finish through this class gets the theme's exit animation or the default right-out one;
     * calls to the parent finish skip this.
     */
    @Override
    public void finish() {
        super.finish();

        if (theme != null) {
            overridePendingTransition(0, theme.exitPageAnim);
        } else {
            overridePendingTransition(0, R.anim.poi_one_address_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (voiceAssistant != null) {
            voiceAssistant.resumeAssistant();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceAssistant != null) {
            voiceAssistant.pauseAssistant();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackExit();
        AddressSessionManager.getInstance().unregister(this.hashCode());
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(companyAddressReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(recDragReceiver);
        if (voiceAssistant != null) {
            voiceAssistant.destroyAssistant();
        }
    }

    private void trackExit() {
        // Reports the start POI only when valid, along with the last selected POI, which may be
        // null.
        if (selectParam == null) return;
        RpcPoi rpcPoi = selectParam.hasValidStartPoi() ? selectParam.startPoiAddressPair.rpcPoi : null;
        PoiSelectTrackUtil.trackExit(selectParam, rpcPoi, selectedPoi);
    }

    private void applyBackground() {
        // Colors the content layout from the theme, or from the default color resource.
        if (theme != null) {
            getContentLayout().setBackgroundColor(theme.defaultBackgroundColor);
        } else {
            getContentLayout().setBackgroundColor(getResources().getColor(R.color.poi_select_content_view_bg_color));
        }
    }

    /**
     * True when the entrance page id is anything other than "homepage" or "confirmpage", compared
     * case-insensitively; a null param gives false, while a null id gives true.
     */
    private boolean isEntranceFromOutside(PoiSelectParam param) {
        if (param == null) {
            return false;
        }
        return !"homepage".equalsIgnoreCase(param.entrancePageId) && !"confirmpage".equalsIgnoreCase(param.entrancePageId);
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before the default back handling closes the page, so the caller
        // sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
