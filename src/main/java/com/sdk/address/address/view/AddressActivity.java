/*
 * Runs an address-search screen. It reads an AddressParam, an optional theme and an optional
 * precomputed recommendation result from the launching intent. It then builds a header with
 * address and city inputs, a list whose header holds a session-supplied view, tips, a
 * backup-server switch and home/company shortcuts, and a city-picker fragment. Typed text is
 * debounced through a main-looper Handler into performSearch, which hands empty queries to the
 * presenter's refresh and non-empty ones to its remark search, while the AddressView methods here
 * switch between list, progress, empty and overlay states. A chosen POI leaves through updatePoi,
 * which sets the activity result, sends a local broadcast when a manager callback exists, and
 * finishes. The activity's hashCode is the session key: it is registered in onCreate, used to
 * fetch the session's header view, overlay view and session, and unregistered in onDestroy.
 */
package com.sdk.address.address.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.address.AddressSdk;
import com.sdk.address.AddressSession;
import com.sdk.address.R;
import com.sdk.address.AddressSessionManager;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.mvp.AddressContract;
import com.sdk.address.address.mvp.AddressPresenterImpl;
import com.sdk.address.address.widget.AddressHeaderView;
import com.sdk.address.address.widget.CommonAddressViewV6;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.address.address.widget.RecommendBackupServerLayout;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.report.LightNoTitleDialog;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.address.report.ReportPoiActivity;
import com.sdk.address.report.ReasonAdapter;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.util.LocalizeUtil;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements AddressView {
    /**
     * Intent extra holding a serialized RpcRecSug; when onCreate finds it, the list is filled from
     * it directly instead of starting a search.
     */
    public static final String EXTRA_REC_SUG_RESULT = "rec_sug_result";

    /**
     * Request code for the nested selection launched when no home address is saved;
     * onActivityResult turns the returned address into the home shortcut.
     */
    public static final int REQUEST_CODE_HOME = 10;

    /**
     * Request code for the nested company selection, handled the same way as REQUEST_CODE_HOME but
     * stored as the company shortcut.
     */
    public static final int REQUEST_CODE_COMPANY = 11;

    private AddressHeaderView headerView = null;

    private ViewGroup contentLayout = null;

    private TouchListView listView = null;

    private PoiListAdapter addressAdapter = null;

    private RecommendBackupServerLayout backupServerLayout = null;

    private ViewGroup commonAddressLayout = null;

    private CommonAddressViewV6 commonAddressView = null;

    private ViewGroup tipsLayout = null;

    private TextView tipsText = null;

    private View tipsLine = null;

    /**
     * Session-supplied view laid over the list container by updateOverlayView; while non-null, it
     * takes the place of emptyView in the result and cleared-search states.
     */
    private View overlayView = null;

    private ViewGroup progressLayout = null;

    private EmptyView emptyView = null;

    private ViewGroup cityListLayout = null;

    private CityFragment cityFragment = null;

    private DidiAddressTheme theme = null;

    private AddressParam addressParam = null;

    private View powered_by_view;

    private RpcRecSug.RecSugInfo recSugInfo;

    private ArrayList<RpcPoi> recommendPoiList = null;

    /**
     * Last POI list passed to showRecSug, forwarded to the error-report screen from the report
     * dialog.
     */
    private ArrayList<RpcPoi> poiList = null;

    private BroadcastReceiver logoutReceiver;

    /**
     * Cached by updateHomeAddress so performSearch can replay it when the address has not changed.
     */
    private RpcCommonPoi homeAddress = null;

    private RpcCommonPoi companyAddress = null;

    private AddressContract addressPresenter = null;

    /**
     * Set from the clicked item's isRec flag and copied into both the activity result and the
     * selection broadcast.
     */
    private boolean isRecommended;

    /**
     * While true, hideCityList does nothing, so state switches such as showContentView or
     * showError cannot close the picker during city search mode.
     */
    private boolean keepCityListVisible = false;

    /**
     * When present, this view also suppresses the tips layout in setTipsVisible and showTips.
     */
    private View extraHeaderView = null;
    private boolean showRecommend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        RpcRecSug rpcRecSug = null;
        if (intent != null) {
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (addressParam != null) {
                // When current and target are the same object, target gets its own copy so later
                // writes to target (showCity changes its city fields) leave currentAddress
                // untouched.
                if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
                    addressParam.targetAddress = addressParam.currentAddress.copy();
                }
                // Zero keeps the system font scale. Otherwise the resources are updated with a
                // default Configuration carrying only this fontScale.
                if (addressParam.fontScale != 0) {
                    Resources res = super.getResources();
                    Configuration config = new Configuration();
                    config.setToDefaults();
                    config.fontScale = addressParam.fontScale;
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            rpcRecSug = (RpcRecSug) intent.getSerializableExtra(EXTRA_REC_SUG_RESULT);
        }

        setContentView(R.layout.poi_one_address_activity_address);

        // The feature toggle can replace the debounce interval; the 499 ms default stays when the
        // toggle is missing, disallowed or has no experiment.
        IToggle locOptToggle = ApolloSdk.getToggle("poi_selector_android");
        if (locOptToggle != null && locOptToggle.allow()) {
            IExperiment param = locOptToggle.getExperiment();
            if (param != null) {
                textSearchIntervalMs = (int) param.getParam("text_search_search_interval", textSearchIntervalMs);
            }
        }
        setToolbarVisibility(View.GONE);
        // Without a param nothing below can work, so the activity finishes before any view wiring;
        // the return is what keeps the later addressParam dereferences from running.
        if (addressParam == null) {
            super.finish();
            return;
        }

        // Registration must come before the getHeaderView and getSession lookups that use the same
        // hashCode key.
        AddressSessionManager.getInstance().register(hashCode());

        addressPresenter = new AddressPresenterImpl(addressParam.isGlobalRequest, this, this);
        addressPresenter.showMessage(hashCode());

        headerView = findViewById(R.id.header_view_title);
        headerView.focusSearchAddress(addressParam.showKeyboard);
        headerView.setSearchAddressEditText(addressParam.query);
        // An explicit searchHint wins; otherwise the param derives a title from itself.
        String addressTitle = !TextUtils.isEmpty(addressParam.searchHint) ? addressParam.searchHint : addressParam
                .getAddressTitle(this);
        headerView.setSearchAddressEditHint(addressTitle);
        headerView.setSearchAddressEditClearListener(new EditTextErasable.ClearListener() {

            @Override
            public void onClear() {
                // Clearing the field also empties the stored query so later reads do not see stale
                // text.
                addressParam.query = "";
                AddressTrack.trackClearQuery(addressParam);
            }
        });
        headerView.setSelectCityVisible(addressParam.showSelectCity);
        if (addressParam.targetAddress != null) {
            headerView.setCity(LocalizeUtil.localizeCityName(this, addressParam.targetAddress.city_name));
        }
        headerView.setSelectCityEnable(addressParam.canSelectCity);
        headerView.addSearchAddressTextWatcher(searchTextWatcher);
        headerView.setOnSearchAddressEditActionListener(editorActionListener);
        headerView.addSearchCityTextWatcher(cityQueryWatcher);
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackAddressCancel(addressParam, headerView.getSearchAddressEditText());
                finish();
            }
        });
        // Entering city search mode pins the list open. Returning to address mode must clear the
        // pin before hideCityList, or that call would return early.
        headerView.setChangeModeListener(new AddressHeaderView.ModeChangeListener() {
            @Override
            public void onAddressModeShown() {
                keepCityListVisible = false;
                hideCityList();
            }

            @Override
            public void onCitySearchModeShown() {
                keepCityListVisible = true;
                showCityList();
            }
        });
        headerView.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackCitySwitch(addressParam, headerView.getSearchAddressEditText());
            }
        });

        contentLayout = findViewById(R.id.layout_content);
        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }

        // Footer for the attribution image; it stays detached until showMessage receives a
        // non-empty URL.
        powered_by_view = LayoutInflater.from(this).inflate(R.layout.one_address_address_power_by_google_view,
                listView, false);
        listView = findViewById(R.id.list_content);
        // Inflated with the list as layout parent only for its LayoutParams; it is attached as a
        // header further down, before the adapter is set.
        ViewGroup listHeaderView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.poi_one_address_address_list_header_view, listView, false);
        commonAddressLayout = listHeaderView.findViewById(R.id.layout_common_address_header);

        tipsLayout = listHeaderView.findViewById(R.id.layout_tips);
        tipsText = listHeaderView.findViewById(R.id.sug_tips);
        tipsLine = listHeaderView.findViewById(R.id.sug_tips_line);

        backupServerLayout = listHeaderView.findViewById(R.id.backup_server);
        // 添加自定义view，放到通用地址上面
        extraHeaderView = AddressSessionManager.getInstance().getHeaderView(hashCode());
        // Only a parentless view can be added, because addView throws IllegalStateException for a
        // view that already has a parent. It starts GONE until showRecSug decides whether
        // recommendations are shown.
        if (extraHeaderView != null && extraHeaderView.getParent() == null) {
            extraHeaderView.setVisibility(View.GONE);
            listHeaderView.addView(extraHeaderView, 0);
        }

        commonAddressView = listHeaderView.findViewById(R.id.common_address_header);
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no user id, the shortcut asks the manager callback for a location instead
                // of selecting anything.
                if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getUserId())) {
                    requestLocation();
                    return;
                }

                // A saved home returns at once with result type 2. Otherwise a copy of the param,
                // set to addressType 3 with the common-address view hidden and no search-text
                // callback, starts a nested selection under REQUEST_CODE_HOME, leaving this
                // screen's param unchanged.
                RpcCommonPoi homePoi = commonAddressView.getHomeAddress();
                if (homePoi != null) {
                    if (homePoi != null) {
                        AddressTrack.trackHistoryAddressClick(addressParam, homePoi);
                    }
                    updatePoi(2, CommonAddressUtil.toRpcPoi(homePoi));
                } else {
                    AddressParam paramCopy = addressParam.copy();
                    paramCopy.addressType = 3;
                    paramCopy.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                    try {
                        paramCopy.searchTextCallback = null;
                        AddressSdk.getInstance(AddressActivity.this)
                                .startAddressSelect(AddressActivity.this, paramCopy, REQUEST_CODE_HOME, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getUserId())) {
                    requestLocation();
                    return;
                }

                // Same flow as home: a saved company returns with result type 3, otherwise a
                // nested selection starts with addressType 4 under REQUEST_CODE_COMPANY.
                RpcCommonPoi companyPoi = commonAddressView.getCompanyAddress();
                if (companyPoi != null) {
                    if (companyPoi != null) {
                        AddressTrack.trackWkAddressClick(addressParam, companyPoi);
                    }
                    updatePoi(3, CommonAddressUtil.toRpcPoi(companyPoi));
                } else {
                    AddressParam paramCopy = addressParam.copy();
                    paramCopy.addressType = 4;
                    paramCopy.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                    try {
                        paramCopy.searchTextCallback = null;
                        AddressSdk.getInstance(AddressActivity.this)
                                .startAddressSelect(AddressActivity.this, paramCopy, REQUEST_CODE_COMPANY, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        // Starts with the common-address header and the tips hidden; later view callbacks reveal
        // them.
        setLoading(false);
        setTipsVisible(false);
        listView.addHeaderView(listHeaderView);
        // Initial adapter only; showRecSug builds a fresh one on each call and must reattach both
        // listeners.
        addressAdapter = new PoiListAdapter(this, true);
        addressAdapter.setViewListener(itemClickListener);
        addressAdapter.setActionListener(poiActionListener);
        listView.setAdapter(addressAdapter);
        listView.setOnScrollListener(addressAdapter);

        progressLayout = findViewById(R.id.layout_progress);

        emptyView = findViewById(R.id.empty_view_error);
        emptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view reruns a full search with whatever text is in the
                // field, as a non-remark search.
                performSearch(true, headerView.getSearchAddressEditText(), false);
            }
        });
        emptyView.setEmptyAddressListener(new EmptyView.EmptyAddressListener() {
            @Override
            public void onAddressClick(Object psngrPoiInfo_t) {
                // An address picked from the empty view is returned as result type 1, the same as
                // a list pick.
                updatePoi(1, (RpcPoi) psngrPoiInfo_t);
            }

            @Override
            public void onAddAddressClick() {
                PoiReportHelper.reportPoi(AddressActivity.this, AddressParamConverter.toSelectParam(addressParam),
                        ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
            }
        });

        cityListLayout = findViewById(R.id.layout_city_list);
        // These settings are the defaults; showCityList overrides product id, hot-city gathering
        // and the city list each time it opens, depending on addressType.
        cityFragment = new CityFragment();
        cityFragment.setNeedEnableClickCityTopTab(addressParam.isNeedEnableClickCityTopTab);
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);

        if (addressParam.currentAddress != null) {
            cityFragment.setCity(addressParam.currentAddress.getCity());
        }
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {

            @Override
            public void onCitySelected(RpcCity city) {
                AddressTrack.trackCityRecommend(addressParam, city, headerView.getSearchAddressEditText(),
                        headerView.getSearchCityEditText());
                if (city != null) {
                    AddressSession session = AddressSessionManager.getInstance()
                            .getSession(AddressActivity.this.hashCode());
                    if (session != null) {
                        session.setCity(city);
                    }
                    showCity(city);
                    performSearch(true, headerView.getSearchAddressEditText(), false);
                }
                headerView.showAddressSearchMode();
            }
        });

        // Bound to the main looper so the debounced performSearch runs on the UI thread; only
        // SEARCH_WHAT_MSG is acted on.
        searchHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SEARCH_WHAT_MSG) {
                    String key = (String) msg.obj;
                    performSearch(true, key, false);
                }
            }// end of handleMessage
        };

        // The receiver unregisters itself and nulls the field so onDestroy skips a second
        // unregister, then asks the presenter to delete the address data.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null
                        && "sdk_address_logout_broadcast_action".equals(intent.getAction())) {
                    LocalBroadcastManager.getInstance(AddressActivity.this).unregisterReceiver(this);
                    logoutReceiver = null;
                    addressPresenter.deleteAddress(addressParam);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("sdk_address_logout_broadcast_action"));

        // A precomputed result is shown at once; otherwise loadContentView starts the first
        // search.
        if (rpcRecSug != null) {
            showRecSug(true, recSugInfo, rpcRecSug.rec_poi_list, rpcRecSug.lang);
        } else {
            loadContentView(savedInstanceState);
        }
    }

    /**
     * Syncs with the session's overlay. If the session no longer has one, the attached overlay is
     * removed; if it supplies a different object, the old one is swapped out; if it is the same
     * object, nothing changes. A newly added overlay fills the container but stays GONE until
     * showResultView or clearSearch reveals it.
     */
    private void updateOverlayView() {
        View view = AddressSessionManager.getInstance().getOverlayView(hashCode());
        RelativeLayout listContainerView = findViewById(R.id.list_container);
        if (view == null && overlayView != null) {
            listContainerView.removeView(overlayView);
            overlayView = null;
        } else if (view != null && !view.equals(overlayView)) {
            if (overlayView != null) {
                listContainerView.removeView(overlayView);
            }
            overlayView = view;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            listContainerView.addView(overlayView, layoutParams);
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // Only a fresh start (no saved state) counts as a changed address and triggers a real
        // search; a recreation replays cached data instead. The query is then nulled so the
        // initial text is consumed once.
        performSearch(savedInstanceState == null, addressParam.query, false);
        addressParam.query = null;
    }

    @Override
    public void onDestroy() {
        // May already be null if the logout broadcast arrived and the receiver removed itself.
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        // The overlay is detached and cleared here so the session's view no longer belongs to
        // this layout.
        if (overlayView != null) {
            // The container is looked up again because the activity keeps no reference to it.
            RelativeLayout listContainerView = findViewById(R.id.list_container);
            listContainerView.removeView(overlayView);
            overlayView = null;
        }

        // Unregistered last, after the session-owned overlay has been detached.
        AddressSessionManager.getInstance().unregister(hashCode());
        super.onDestroy();
    }

    /**
     * With addressChanged, the query is trimmed, the footer removed, and the presenter is asked to
     * refresh when the query is empty or to run a remark search otherwise. For example, "  cafe "
     * becomes "cafe" with status 1, while "   " becomes "" with status 2 and a refresh. Without
     * addressChanged, no request is made; the cached recommendations and the home/company
     * shortcuts are redrawn.
     */
    private void performSearch(boolean addressChanged, String query, boolean isRemark) {
        if (addressChanged) {
            if (query != null) {
                query = query.trim();
            }
            showMessage("");
            final int status = TextUtils.isEmpty(query) ? 2 : 1;
            setStatus(false, status);
            if (TextUtils.isEmpty(query)) {
                addressPresenter.refreshAddresses(addressParam);
            } else {
                addressPresenter.saveAddressRemark(addressParam, query, isRemark);
            }
        } else {
            showRecSug(true, recSugInfo, recommendPoiList, "");
            updateHomeAddress(homeAddress);
            updateCompanyAddress(companyAddress);
        }
    }

    /***************************** search view update *****************************/

    @Override
    public void showRecSug(boolean isRecommend, RpcRecSug.RecSugInfo recommendSugInfo,
                           ArrayList<RpcPoi> rpcPois, String language) {
        // The extra header is shown only while recommendations, not search results, are displayed.
        showRecommend = isRecommend;
        setExtraHeaderVisible(showRecommend);
        poiList = rpcPois;
        showContentView();
        // A new adapter on each call drops the previous list state, so both listeners and the
        // scroll listener are set again.
        addressAdapter = new PoiListAdapter(AddressActivity.this, true);
        addressAdapter.setViewListener(itemClickListener);
        addressAdapter.setActionListener(poiActionListener);
        addressAdapter.setData(isRecommend, rpcPois, recommendSugInfo);
        listView.setAdapter(addressAdapter);
        listView.setOnScrollListener(addressAdapter);

        // For addressType 1 or 2 with isCrossCity set, the city picker opens once; the flag is
        // cleared so later refreshes do not reopen it. Nothing happens when city selection is
        // disabled.
        if (addressParam != null && (addressParam.addressType == 1
                || addressParam.addressType == 2)
                && addressParam.isCrossCity) {
            if (addressParam.canSelectCity) {
                addressParam.isCrossCity = false;
                headerView.showCitySearchMode();
            }
        }

    }

    public void setExtraHeaderVisible(boolean visible) {
        if (extraHeaderView != null) {
            extraHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showResultView() {
        // The overlay, when attached, is shown in place of the empty view.
        View overlay = overlayView;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContentView() {
        // Hides progress, overlay, empty view and the city list (unless pinned), then shows the
        // list.
        progressLayout.setVisibility(View.GONE);
        View overlay = overlayView;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        hideCityList();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setScrollable(boolean showSync, boolean open) {
        // The row's visibility follows showSync and its switch follows open. The click listener is
        // replaced on every call: switching off asks for confirmation, while switching on applies
        // at once and notifies the presenter.
        int visibility = showSync ? View.VISIBLE : View.GONE;
        backupServerLayout.setVisibility(visibility);
        backupServerLayout.setBackupServerSwitch(open);
        backupServerLayout.setBackupServiceClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (backupServerLayout.getBackupServerOn()) {
                    AlertDialogFragment closeDialog = new AlertDialogFragment.Builder(getApplicationContext())
                            .setTitle(getApplicationContext().getString(R.string.sync_dialog_title_msg))
                            .setMessage(getApplicationContext().getString(R.string.sync_dialog_content_msg))
                            .setNegativeButton(getApplicationContext().getString(R.string.sync_dialog_cancel_msg),
                                    new AlertDialogFragment.OnClickListener() {
                                        @Override
                                        public void onClick(AlertDialogFragment dialog, View which) {
                                            dialog.dismiss();

                                        }
                                    })
                            .setPositiveButton(R.string.sync_dialog_ok_msg, new AlertDialogFragment.OnClickListener() {
                                        @Override
                                        public void onClick(AlertDialogFragment dialog, View which) {
                                            // Only the confirm button turns the switch off and
                                            // tells the presenter; cancel just dismisses.
                                            dialog.dismiss();
                                            backupServerLayout.setBackupServerSwitch(false);
                                            addressPresenter.setHomeCompanySwitch(addressParam, false);
                                        }
                                    })
                            .setCancelable(false).create();
                    closeDialog.show(getSupportFragmentManager(), "sync_dialog_close_tag");
                } else {
                    backupServerLayout.setBackupServerSwitch(true);

                    addressPresenter.setHomeCompanySwitch(addressParam, true);
                }
            }
        });
    }

    @Override
    public boolean canShowEmptyView() {
        // The empty view is allowed only while the backup-server switch is on.
        return backupServerLayout.getBackupServerOn();
    }

    @Override
    public void setLoading(boolean show) {
        // The flag drives the common-address header's visibility, not the progress layout.
        commonAddressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTipsVisible(boolean visible) {
        // Tips appear only when requested and no extra header view occupies the list header.
        if (visible && (extraHeaderView == null)) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> list) {

    }

    @Override
    public void setStatus(boolean force, int status) {

    }

    @Override
    public void onFlagChanged(boolean isOn) {

    }

    @Override
    public void notifyOperationStatus(int status) {
        // The callback gets the y coordinate just below the header. It defaults to 36 dp in
        // pixels; with a header whose screen top is 50 px and height is 120 px, top becomes 170.
        if (addressParam != null && addressParam.searchOperationStatusCallback != null) {
            int top = DisplayUtil.dpToPx(this, 36.0F);
            if (headerView != null) {
                int[] location = new int[2];
                headerView.getLocationOnScreen(location);
                top = location[1] + headerView.getHeight();
            }
            addressParam.searchOperationStatusCallback.onStatusChanged(status, top,
                    this);
        }
    }

    @Override
    public void showTips(TipsInfo tips) {
        // Skipped entirely when an extra header view is present. Non-empty content shows the text
        // and the line with the parsed colors; otherwise both are hidden, leaving the layout's own
        // visibility unchanged.
        if (tipsText != null && (extraHeaderView == null)) {
            if (tips != null && !TextUtils.isEmpty(tips.content)) {
                tipsText.setText(tips.content);
                tipsText.setTextColor(Color.parseColor(tips.content_color));
                tipsLayout.setBackgroundColor(Color.parseColor(tips.background_color));
                tipsLine.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
            } else {
                tipsLine.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTipsBar(TipsBarInfo show, String query, String sessionToken) {

    }

    @Override
    public void updateHomeAddress(RpcCommonPoi homeAddress) {
        // Cached so performSearch can redraw it without a new request.
        this.homeAddress = homeAddress;
        if (commonAddressView != null) {
            commonAddressView.setHome(this.homeAddress);
        }
    }

    @Override
    public void updateCompanyAddress(RpcCommonPoi companyAddress) {
        this.companyAddress = companyAddress;
        if (commonAddressView != null) {
            commonAddressView.setCompany(this.companyAddress);
        }
    }

    @Override
    public void showCityList() {
        // When addressType is 3 or 4 (the values used for the nested home and company selections),
        // the picker drops the product line, gathers hot cities and clears any preset cities.
        // Otherwise it uses the param's product id and its cities when non-empty. The fragment is
        // committed only before state is saved, because commit after that throws
        // IllegalStateException.
        cityListLayout.setVisibility(View.VISIBLE);
        if (addressParam != null && (addressParam.addressType == 3
                || addressParam.addressType == 4)) {
            cityFragment.setProductId(CityFragment.NO_PRODUCTLINE);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtils.isEmpty(addressParam.getCities())) {
                cityFragment.setCities(addressParam.getCities());
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.isStateSaved() && cityFragment != null) {
            fm.beginTransaction().replace(R.id.layout_city_list, cityFragment).commit();
        }
    }

    @Override
    public void hideCityList() {
        // Pinned by city search mode; see keepCityListVisible.
        if (keepCityListVisible) {
            return;
        }
        cityListLayout.setVisibility(View.GONE);
    }

    /***************************** for error ****************************/

    @Override
    public void showError(boolean showKeepInputTip, String error) {
        // Shows the error in both the empty view and a toast, and hides the add-address button.
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setErrorText(error);
        showToastError(error);
        emptyView.setAddAddressVisable(false);
    }

    @Override
    public void clearSearch() {
        // The overlay is refreshed from the session first, so the latest session view is what gets
        // shown; without one, the empty view shows the change-keyword message.
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();

        updateOverlayView();
        View overlay = overlayView;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorText(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
        }
    }

    @Override
    public void hideNoResult() {
        // Despite the name, this is the loading state: every result view is hidden and only the
        // progress layout is shown.
        View overlay = overlayView;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
         hideCityList();
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePoi(int resultType, RpcPoi address) {
        // The presenter is told first, then the result intent is set. The same data is broadcast
        // locally only when a manager callback exists, and the activity always finishes. Result
        // types used here: 1 for list, empty-view and map picks, 2 for home, 3 for company.
        addressPresenter.updateAddressPoi(addressParam, address);
        Intent result = new Intent();
        AddressResult addressResult = new AddressResult();
        addressResult.type = resultType;
        addressResult.address = address;
        addressResult.isRec = isRecommended;
        result.putExtra("ExtraAddressResult", addressResult);
        setResult(RESULT_OK, result);

        if (addressParam != null && addressParam.managerCallback != null) {
            Intent intent = new Intent();
            intent.setAction("sdk_address_address_selected_action");
            intent.putExtra("code", RESULT_OK);
            intent.putExtra("type", resultType);
            intent.putExtra("addr", address);
            intent.putExtra("rec", isRecommended);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }

    @Override
    public void requestLocation() {
        if (addressParam != null && addressParam.managerCallback != null) {
            // Coordinates fall back to 0 when there is no current address.
            addressParam.managerCallback.onRequestLocation(this, addressParam.currentAddress != null ? addressParam.currentAddress.lat : 0,
                    addressParam.currentAddress != null ? addressParam.currentAddress.lng : 0, getPackageName());
        }
    }

    @Override
    public void showCity(RpcCity city) {
        // Creates a target address when missing and copies the city id, localized name and
        // coordinates into it and the param. The header is updated from the target in every case.
        if (city != null) {
            if (addressParam.targetAddress == null) {
                addressParam.targetAddress = new RpcPoiBaseInfo();
            }
            addressParam.city_id = city.cityId;
            addressParam.targetAddress.city_name = LocalizeUtil.localizeCityName(this, city.name);
            addressParam.targetAddress.city_id = city.cityId;
            addressParam.targetAddress.lat = city.lat;
            addressParam.targetAddress.lng = city.lng;
        }
        headerView.setCity(addressParam.targetAddress.city_name);
    }

    @Override
    public void showMessage(String imageUrl) {
        // Removing first keeps repeated calls from adding the footer twice; an empty URL leaves it
        // removed.
        listView.removeFooterView(powered_by_view);
        if (!TextUtils.isEmpty(imageUrl)) {
            listView.addFooterView(powered_by_view, null, false);

            ImageView footerImage = powered_by_view.findViewById(R.id.powered_by_img);
            Glide.with(getApplicationContext()).load(imageUrl)
                    .placeholder(R.drawable.one_address_powered_by_google_on_white)
                    .error(R.drawable.one_address_powered_by_google_on_white)
                    .into(footerImage);
        }
    }

    /**
     * Handles list item taps; double taps are ignored and each accepted tap is logged and tracked
     * before being routed.
     */
    private PoiListAdapter.ViewListener itemClickListener = new PoiListAdapter.ViewListener() {

        @Override
        public void onItemAction(boolean isRec, RpcPoi address, RpcRecSug.RecSugInfo recSugInfo, int position, int labelId) {
            if (AddressUtil.isDoubleClick()) {
                return;
            }
            PoiLogger.log("TAG_ADDRESS", String.format("address:%s, position:%d, subPosition:%d",
                    address, position, labelId));
            AddressTrack.trackRecommendSugClick(addressParam, address.base_info, headerView.getSearchAddressEditText(),
                    String.valueOf(position), String.valueOf(labelId), recSugInfo);
            isRecommended = isRec;
            // A common suggestion is returned at once as type 1 with its searchId, unless
            // addressType is 3 or 4, where the presenter adds it instead. Other suggestions go to
            // saveAddressPoi. The async save runs in every case after routing.
            if (recSugInfo.isCommonSug) { //通用地址
                if (addressParam.addressType != 3 && addressParam.addressType != 4) {
                    address.base_info.searchId = recSugInfo.searchId;
                    updatePoi(1, address);
                } else {
                    addressPresenter.addAddressPoi(addressParam, address);
                }
            } else {
                addressPresenter.saveAddressPoi(addressParam, address);
            }
            addressPresenter.saveAddressPoiAsync(addressParam, address, null);
        }
    };

    private final com.sdk.address.address.view.PoiListAdapter.PoiActionListener poiActionListener =
            new com.sdk.address.address.view.PoiListAdapter.PoiActionListener() {

        @Override
        public void onPoiAction(RpcPoi address) {
            // Item-level action from the adapter, forwarded to the presenter for removal.
            addressPresenter.removeAddressPoi(addressParam, address);
        }
    };

    /*************************** for report ****************************/

    private void showReportReasons() {
        // Offers two reasons, matched back by comparing the tapped text with these localized
        // strings.
        final String reasonAdd = getString(R.string.poi_one_address_add_address);
        final String reasonHanders = getString(R.string.poi_one_address_address_wrong);
        getString(R.string.poi_one_address_report_other);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.poi_one_address_report_reasons, null);
        final LightNoTitleDialog dialog = new LightNoTitleDialog(this);

        final List<String> reasons = new ArrayList<String>();
        reasons.add(reasonAdd);
        reasons.add(reasonHanders);
        ReasonAdapter adapter = new ReasonAdapter(this, reasons);
        ListView reasonList = view.findViewById(R.id.reason_list);
        reasonList.setAdapter(adapter);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    String item = reasons.get(position);
                    if (!TextUtils.isEmpty(item)) {
                        // Adding an address opens the new-POI report; the wrong-address reason
                        // opens the report screen with the param, the current list and the search
                        // target when present.
                        if (reasonAdd.equals(item)) {
                            AddressTrack.trackChooseReportType(0);
                            PoiReportHelper.reportPoi(AddressActivity.this, AddressParamConverter
                                            .toSelectParam(addressParam), ReportEntry.DetailPageType.TYPE_ADD_NEW,
                                    null);

                        } else if (reasonHanders.equals(item)) {
                            AddressTrack.trackChooseReportType(1);
                            Intent reportErrorIntent = new Intent();
                            reportErrorIntent.setClass(AddressActivity.this, ReportPoiActivity.class);
                            reportErrorIntent.putExtra("poi_select_param ",
                                    AddressParamConverter.toSelectParam(addressParam));
                            reportErrorIntent.putExtra("rpc_poi_list", poiList);

                            if (addressParam != null && addressParam.targetAddress != null) {
                                reportErrorIntent.putExtra("search_target_address",
                                        (Parcelable) addressParam.targetAddress);
                            }
                            startActivity(reportErrorIntent);
                        }
                    }
                    // The dialog closes after any tap that has a view, even if the text matched
                    // neither reason.
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-anchored, full-width, content-height sheet; attributes are applied after
        // setContentView so the window exists.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        TextView btnCancel = view.findViewById(R.id.reason_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setBackgroundResource(R.drawable.reason_cancel);
    }

    /*************************** for search ****************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AddressResult addrResult;
        // A successful nested home or company selection becomes a common POI renamed with the
        // localized label and stored through the update methods, which also refresh the shortcut
        // view.
        if (data != null && RESULT_OK == resultCode) {
            addrResult = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (REQUEST_CODE_COMPANY == requestCode) {

                RpcCommonPoi poi = CommonAddressUtil.toCommonPoi(addrResult.address);
                poi.name = getString(R.string.poi_one_address_company);
                updateCompanyAddress(poi);
            } else if (REQUEST_CODE_HOME == requestCode) {
                RpcCommonPoi poi = CommonAddressUtil.toCommonPoi(addrResult.address);
                poi.name = getString(R.string.poi_one_address_home);
                updateHomeAddress(poi);
            }
        }

        // These two request codes carry a map-confirmed POI, returned as type 1; the map-specific
        // exit animation replaces the default one set by finish.
        if (data != null
                && (11135 == requestCode
                || 11140 == requestCode)) {
            updatePoi(1,
                    (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address"));
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change is debounced, including an empty field; the external text callback
            // fires only for non-empty text.
            scheduleSearch(s == null ? "" : s.toString());
            if (addressParam.searchTextCallback != null && !TextUtils.isEmpty(s)) {
                addressParam.searchTextCallback.onAction(s.toString(), AddressActivity.this,
                        addressParam.addressType);
            }
        }
    };

    /**
     * Message id shared by scheduleSearch and the handler; removeMessages depends on it.
     */
    private final int SEARCH_WHAT_MSG = 12;

    /**
     * Debounce delay in milliseconds; the feature toggle in onCreate may replace it.
     */
    private int textSearchIntervalMs = 499;

    private Handler searchHandler;

    /**
     * Stores the text, then drops any pending search so only the last change within the interval
     * runs. Typing "a", "ab", "abc" less than 499 ms apart gives one search for "abc", 499 ms
     * after the last keystroke.
     */
    private void scheduleSearch(String key) {
        addressParam.query = key;
        // remove the previous search request
        searchHandler.removeMessages(SEARCH_WHAT_MSG);
        Message msg = Message.obtain();
        msg.obj = key;
        msg.what = SEARCH_WHAT_MSG;
        searchHandler.sendMessageDelayed(msg, textSearchIntervalMs);
    }

    @Override
    public void finish() {
        // Every finish plays the bottom-out exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The IME search key triggers an immediate remark search, bypassing the debounce.
            // Returning false lets the default editor handling continue.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && headerView != null) {
                performSearch(true, headerView.getSearchAddressEditText(), true);
                headerView.hideSoftInput();
            }
            return false;
        }
    };

    private TextWatcher cityQueryWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering is applied only once the fragment has been added by showCityList.
            String condition = s.toString();
            AddressTrack.trackCityQueryInput(addressParam, headerView.getSearchAddressEditText(), condition);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(addressParam.addressType, condition);
            }
        }

    };


    public void clearSearchInput() {
        if (headerView != null) {
            headerView.clearSearchAddress();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // When the extra equals 11180, the intent carries a replacement AddressParam whose
            // query is put back into a focused address field. When it equals 11190, the field is
            // cleared and focused. The slide-in animation plays for any non-null intent.
            int requestCode = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
            if (requestCode == 11180) {
                addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
                if (addressParam != null) {
                    String query = addressParam.query;
                    headerView.setSearchAddressEditText(query);
                    headerView.showAddressSearchMode();
                    headerView.focusSearchAddress(true);
                }
            }
            if (requestCode == 11190) {
                headerView.clearSearchAddress();
                headerView.focusSearchAddress(true);
            }

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
            getWindow().getDecorView().findViewById( android.R.id.content).startAnimation(animation);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so destination tracking is started and stopped together for
        // addressType 2.
        if (addressParam.addressType == 2) {
            AddressTrack.trackPasDestination(addressParam, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (addressParam.addressType == 2) {
            AddressTrack.trackPasDestination(addressParam, false);
        }
    }

    @Override
    public void showPoiDetail(RpcPoi psngrPoiInfo_t) {
        // Removes the given POI from the current adapter only; the cached list fields are not
        // changed.
        addressAdapter.removePoi(psngrPoiInfo_t);
    }

    @Override
    public void setBackupServerOn(boolean isOn) {
        // Updates only the switch; visibility is controlled by setScrollable.
        backupServerLayout.setBackupServerSwitch(isOn);
    }
}
