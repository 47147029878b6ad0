/*
 * A RelativeLayout that shows the address list for choosing a destination. The list has a header
 * with home, company and favorite shortcuts, a tips area, a search-record switch and an optional
 * scene view, and below it the POI rows, with progress, empty and overlay states around them.
 * Typed text goes through searchWithDelay, which debounces it on a main-thread Handler, then
 * loadAddressList, which hands the query to the PoiSearchContract presenter. Without text,
 * loadAddressList replays the RpcRecSug given to setSourceData. The selectParam field is shared by
 * nearly every path, so setSourceData or startSearch, setAddressPresenter, setHostActivity and
 * setAddressSelectedListener must run before users can tap or search.
 */
package com.sdk.address.address.confirm.destination.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.business.api.PreferenceFactory;
import com.sdk.address.SceneViewProvider;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.confirm.search.widget.SearchAddressTopTipView;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.mvp.PoiSearchContract;
import com.sdk.address.address.mvp.PoiSearchPresenter;
import com.sdk.address.address.view.PoiListAdapter;
import com.sdk.address.address.view.FooterManager;
import com.sdk.address.address.widget.CommonAddressViewV6;
import com.sdk.address.commmomaddress.list.CommonAddressFragment;
import com.sdk.address.report.LightNoTitleDialog;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.address.report.ReportPoiActivity;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.AddressSwitchUtil;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.address.address.confirm.search.util.SearchConfirmTrack;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Holds no data of its own; every list, tip and header value is pushed in by the owner through the
 * public setters.
 */
public class DestinationBottomAddressListContainer extends RelativeLayout {
    private ViewGroup progressLayout = null;
    private EmptyView emptyView = null;
    private TouchListView contentListView;
    private View overlayView = null;
    private PoiListAdapter poiAdapter = null;
    private CommonAddressFragment commonAddressFragment = null;
    /**
     * The only message code searchHandler acts on; removeMessages uses it to drop a pending
     * search.
     */
    private final int MSG_SEARCH = 15;
    /**
     * Debounce window in milliseconds, used both as the "was the last call long ago" test and as
     * the delay for a deferred search.
     */
    private final int SEARCH_DELAY_MS = 599;
    private PoiSearchContract poiSearchContract = null;
    /**
     * Time of the last searchWithDelay call, whether or not that call's search has already run; 0
     * means the first call is never deferred.
     */
    private long lastSearchTime = 0;
    private RpcRecSug recSug;
    private Handler searchHandler;
    /**
     * The list last passed to setAddressList, kept so the "address wrong" report screen can show
     * those rows.
     */
    private ArrayList<RpcPoi> rpcPoiList = null;
    private View sugMapEntranceView;
    /**
     * A white spacer of at least 81dp, put in the middle footer slot only while the report button
     * is showing.
     */
    private View footerSpacer;

    private Activity hostActivity = null;
    private PoiSelectParam selectParam;
    private AddressSelectedListener addressSelectedListener;
    private EmptyView.EmptyAddressListener emptyAddressListener;
    private ViewGroup headerView;
    private ViewGroup commonAddressHeader = null;
    private ViewGroup tipsLayout = null;
    private SearchAddressTopTipView topTipView = null;
    private CommonAddressViewV6 commonAddressView = null;
    private TextView locationTitle = null;
    private TextView sugTips = null;
    private View sugTipsLine = null;
    /**
     * Scene-specific header view from SceneViewProvider; while it exists, the tips layout and top
     * tip bar stay hidden.
     */
    private View sourceTipsView;
    private SearchRecordSwitchView searchRecordSwitch = null;
    private boolean isFirstPage = true;
    private RpcCommonPoi homeAddress = null;
    private RpcCommonPoi companyAddress = null;
    private ArrayList<RpcPoi> commonAddresses = null;
    /**
     * Set when a first page is shown; tap tracking measures the time to a choice from here.
     */
    private long pageStartTime = 0;
    private PoiMap poiReporter = null;
    private View poweredByView;
    private FooterManager footerManager;
    private View wrongReportButton;
    /**
     * Key passed to SceneViewProvider to pick the header and empty-state views.
     */
    private int sourceType;

    public DestinationBottomAddressListContainer(Context context) {
        super(context);
        initViews();
    }

    public DestinationBottomAddressListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Order matters here: the list must be found before the header is added and the adapter is
     * set, because the header listeners and FooterManager both work on that list.
     */
    private void initViews() {
        // Reporter that records each selected POI.
        poiReporter = PoiMapFactory.createMap(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_bottom_addrsss_list_container, this);
        poweredByView = LayoutInflater.from(getContext()).inflate(R.layout.one_address_address_power_by_google_view, contentListView, false);
        footerSpacer = new View(getContext());
        footerSpacer.setBackgroundColor(Color.WHITE);
        footerSpacer.setMinimumHeight(com.didi.sdk.map.common.base.util.DisplayUtil.dp2px(getContext(), 81.0f));
        wrongReportButton = findViewById(R.id.mWrong_report_button);
        sugMapEntranceView = LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_sug_map_select_entrance, contentListView, false);
        progressLayout = findViewById(R.id.way_point_layout_progress);
        emptyView = findViewById(R.id.way_point_empty_view_error);
        // A tap on the empty view reruns the current query as typed text, so selectParam must
        // already be set.
        emptyView.setEmptyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddressList(true, selectParam.query, false);
            }
        });
        // Forwards empty-view address taps to the outer listener; they are dropped until
        // setOnEmptyAddressListener is called.
        emptyView.setEmptyAddressListener(new EmptyView.EmptyAddressListener() {
            @Override
            public void onAddressClick(Object obj) {
                if (emptyAddressListener != null) {
                    emptyAddressListener.onAddressClick(obj);
                }
            }

            @Override
            public void onAddAddressClick() {
                if (emptyAddressListener != null) {
                    emptyAddressListener.onAddAddressClick();
                }
            }
        });
        contentListView = findViewById(R.id.way_point_list_content);
        headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_address_list_header_view_v6, contentListView, false);
        searchRecordSwitch = headerView.findViewById(R.id.search_record_view);
        commonAddressHeader = headerView.findViewById(R.id.layout_common_address_header);
        commonAddressView = headerView.findViewById(R.id.common_address_header);
        locationTitle = headerView.findViewById(R.id.location_title);
        tipsLayout = headerView.findViewById(R.id.layout_tips);
        topTipView = headerView.findViewById(R.id.tips_bar);
        sugTips = headerView.findViewById(R.id.sug_tips);
        sugTipsLine = headerView.findViewById(R.id.sug_tips_line);
        // Needs the header views found above; it also hides the common-address header until the
        // owner calls setCommonAddressViewShow(true).
        initHeaderClickListeners();
        // The header is added before initListAdapter sets the adapter, because older ListView
        // versions require that order.
        contentListView.addHeaderView(headerView);
        initListAdapter();
        // Bound to the main looper, so a debounced search always runs loadAddressList on the UI
        // thread, whichever thread called searchWithDelay.
        searchHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_SEARCH) {
                    String keyword = (String) msg.obj;
                    loadAddressList(true, keyword, false);
                }
            }
        };
        // Manages the trailing footer (powered-by logo) and the middle footer (report spacer) on
        // the list.
        footerManager = new FooterManager(contentListView);
    }

    private void initHeaderClickListeners() {
        setCommonAddressViewShow(false);

        commonAddressView.setHomeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means the user is not logged in; the login flow is started and
                // the tap is not acted on.
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLogin();
                    return;
                }
                // If a home address is already set, it is delivered at once as a non-suggested
                // pick; otherwise a nested picker opens so the user can set one.
                RpcCommonPoi poi = commonAddressView.getHomeAddress();
                if (poi != null) {
                    PoiSelectTrackUtil.trackHomeClick(selectParam, poi);
                    addressSelectedListener.onPoiSelected(CommonAddressUtil.toRpcPoi(poi), false);
                    return;
                }
                try {
                    // The nested picker gets a copy with the home type and a hidden common-address
                    // header. Its request code is 10 here and 11 in the company listener.
                    PoiSelectParam newParam = selectParam.copy();
                    newParam.entrancePageId = "dropoff_confirm";
                    newParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.HOME;
                    newParam.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                    DidiAddressTheme theme = new DidiAddressTheme();
                    theme.defaultBackgroundColor = DestinationBottomAddressListContainer.this.getResources().getColor(R.color.poi_select_content_view_bg_color);
                    theme.enterPageAnim = R.anim.poi_one_address_right_in;
                    theme.exitPageAnim = R.anim.poi_one_address_right_out;
                    AddressSdk.getInstance(hostActivity, theme)
                            .startPoiSelect(hostActivity, newParam, 10, false);
                } catch (AddressException e) {
                    e.printStackTrace();
                }
            }
        });

        commonAddressView.setCompanyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLogin();
                    return;
                }
                RpcCommonPoi poi = commonAddressView.getCompanyAddress();
                if (poi != null) {
                    PoiSelectTrackUtil.trackCompanyClick(selectParam, poi);
                    addressSelectedListener.onPoiSelected(CommonAddressUtil.toRpcPoi(poi), false);
                } else {
                    try {
                        PoiSelectParam newParam = selectParam.copy();
                        newParam.entrancePageId = "dropoff_confirm";
                        newParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.COMPANY;
                        newParam.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                        DidiAddressTheme theme = new DidiAddressTheme();
                        theme.defaultBackgroundColor = DestinationBottomAddressListContainer.this.getResources().getColor(R.color.poi_select_content_view_bg_color);
                        theme.enterPageAnim = R.anim.poi_one_address_right_in;
                        theme.exitPageAnim = R.anim.poi_one_address_right_out;
                        AddressSdk.getInstance(hostActivity, theme)
                                .startPoiSelect(hostActivity, newParam, 11, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The favorites tap is tracked before the login check, so logged-out taps are counted as
        // well.
        commonAddressView.setCommonAddressClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackFavoritePoiClick(selectParam);
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLogin();
                    return;
                }
                // The fragment is shown through the host's support FragmentManager, so
                // hostActivity must be a FragmentActivity that is still alive.
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                // Gets whatever list setCommonAddresses stored last, which is null if it was never
                // called.
                commonAddressFragment = CommonAddressFragment.newInstance(commonAddresses, selectParam);
                commonAddressFragment.setSelectListener(new CommonAddressFragment.SelectListener() {
                    @Override
                    public void onAddressAdded() {
                    }

                    @Override
                    public void onAddressPicked(RpcPoi poi) {
                        if (addressSelectedListener == null) {
                            return;
                        }
                        addressSelectedListener.onPoiSelected(poi, false);
                    }
                });
                commonAddressFragment
                        .show(((FragmentActivity) hostActivity).getSupportFragmentManager(), "CommonAddressFragment");
            }
        });
    }

    /**
     * Routes a tapped row: it first tracks the tap as a recommendation or a suggestion, then
     * decides where the POI goes based on sugInfo and the address type.
     */
    private PoiListAdapter.ViewListener poiSelectListener =
            new PoiListAdapter.ViewListener() {
                @Override
                public void onItemAction(boolean isSuggested, RpcPoi poi, RpcRecSug.RecSugInfo sugInfo, int position, int which) {
                    if (poi != null) {
                        // Elapsed time since the first page appeared; for example, a page shown at
                        // 10,000 ms and a tap at 13,500 ms gives 3,500.
                        long selectPoiTime = System.currentTimeMillis() - pageStartTime;
                        if (isSuggested) {
                            PoiSelectTrackUtil.trackRecPoiClick(selectParam,
                                    position, selectPoiTime, poi);
                        } else {
                            if (selectParam != null) {
                                PoiSelectTrackUtil.trackSugPoiClick(
                                        selectParam, position, which, selectPoiTime, selectParam.query, poi);
                            }
                        }
                    }

                    // Search results picked while setting home or company are saved through the
                    // presenter, not passed to the listener. Other search results get the batch's
                    // searchId stamped on them and go to the listener. Rows not from search are
                    // only added as search records.
                    if (sugInfo.fromSearch) {
                        if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
                            poiSearchContract.saveDropoffPoi(selectParam, poi);
                        } else {
                            poi.base_info.searchId = sugInfo.searchId;
                            addressSelectedListener.onPoiSelected(poi, isSuggested);
                        }
                    } else {
                        poiSearchContract.addSearchRecord(selectParam, poi);
                    }

                    // The selection is reported after routing, whatever branch ran.
                    if (poiReporter != null && poi != null) {
                        poiReporter.reportSelection(selectParam, poi, null);
                    }
                }
            };

    /**
     * Row action (such as deleting a history row) removes that POI from the search records through
     * the presenter.
     */
    private PoiListAdapter.PoiActionListener poiClickListener = new PoiListAdapter.PoiActionListener() {
        @Override
        public void onPoiAction(RpcPoi poi) {
            poiSearchContract.removeSearchRecord(selectParam, poi);
        }
    };

    /**
     * The adapter is also the scroll listener, so it sees the list's scroll events.
     */
    public void initListAdapter() {
        poiAdapter = new PoiListAdapter(getContext(), true);
        poiAdapter.setViewListener(poiSelectListener);
        poiAdapter.setActionListener(poiClickListener);
        contentListView.setAdapter(poiAdapter);
        contentListView.setOnScrollListener(poiAdapter);
    }

    /**
     * The caller's param object becomes the shared selectParam and its addressType is overwritten
     * before the debounced search.
     */
    public void startSearch(int addressType, PoiSelectParam selectParam, String searchKeyword) {
        this.selectParam = selectParam;
        this.selectParam.addressType = addressType;
        searchWithDelay(searchKeyword);
    }

    /**
     * The query is stored at once so that retry and refresh use the latest text even before the
     * deferred message fires.
     */
    public void searchWithDelay(String searchKeyword) {
        selectParam.query = searchKeyword;
        // Dropping any pending message means only the last call in a burst of typing reaches
        // loadAddressList.
        searchHandler.removeMessages(MSG_SEARCH);
        Message msg = Message.obtain();
        msg.obj = searchKeyword;
        msg.what = MSG_SEARCH;
        long now = System.currentTimeMillis();
        // Example: a call at 0 ms runs at once if the one before was over 599 ms earlier. A call
        // at 300 ms is deferred to 899 ms; a further call at 500 ms cancels that and is deferred
        // to 1,099 ms.
        if (now - lastSearchTime > SEARCH_DELAY_MS) {
            searchHandler.sendMessage(msg);
        } else {
            searchHandler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
        }
        // Updated on every call, so typing with gaps of 599 ms or less keeps pushing the search
        // back.
        lastSearchTime = now;
    }

    public void setCommonAddressViewShow(boolean show) {
        commonAddressHeader.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The tip's content_color and background_color must be strings Color.parseColor accepts, or it
     * throws IllegalArgumentException. A null tip or empty content hides the tip and its divider.
     */
    public void setAddressSugTips(TipsInfo tips) {
        if (sugTips == null) {
            return;
        }
        if (tips == null || TextUtils.isEmpty(tips.content)) {
            sugTipsLine.setVisibility(GONE);
            sugTips.setVisibility(GONE);
            return;
        }
        sugTips.setText(tips.content);
        sugTips.setTextColor(Color.parseColor(tips.content_color));
        // The colour goes on the whole tips layout, not only on the text view.
        tipsLayout.setBackgroundColor(Color.parseColor(tips.background_color));
        sugTipsLine.setVisibility(VISIBLE);
        sugTips.setVisibility(VISIBLE);
    }

    /**
     * The value is stored as well as shown, so loadAddressList(false, ...) can apply it again
     * after replacing the list.
     */
    public void setHomeAddress(RpcCommonPoi home) {
        this.homeAddress = home;
        if (commonAddressView != null) {
            commonAddressView.setHome(homeAddress);
        }
    }

    public void setCompanyAddress(RpcCommonPoi company) {
        this.companyAddress = company;
        if (commonAddressView != null) {
            commonAddressView.setCompany(companyAddress);
        }
    }

    public void setCommonAddresses(ArrayList<RpcPoi> commonAddresses) {
        this.commonAddresses = commonAddresses;
        if (commonAddressView != null) {
            commonAddressView.setCommonAddress(commonAddresses);
        }
    }

    /**
     * Two modes. With typed text, the query goes to the presenter: an empty or whitespace-only
     * query shows search records, other text starts a search that may use the cache. Without typed
     * text, the stored recommendations are shown again as a first page.
     */
    public void loadAddressList(boolean fromInputText, String inputText, boolean useCache) {
        if (fromInputText) {
            // An empty logo only removes the powered-by footer; the presenter's result can add it
            // back.
            loadPoweredByImage("");
            if (inputText != null) {
                // Only the trimmed text decides between the two presenter calls; selectParam.query
                // keeps the untrimmed text.
                inputText = inputText.trim();
            }
            // Every new query hides the report button first.
            showWrongReportButton(false, TextUtils.isEmpty(inputText) ? 2 : 1);
            // A missing departure time is filled with the current epoch seconds; for example,
            // 12,345,678 ms becomes "12345".
            if (TextUtils.isEmpty(selectParam.departure_time)) {
                selectParam.departure_time = String.valueOf(System.currentTimeMillis() / 1000);
            }
            if (TextUtils.isEmpty(inputText)) {
                poiSearchContract.showSearchRecords(selectParam);
            } else {
                poiSearchContract.updateSearchRecord(selectParam, inputText, useCache);
            }
        } else {
            // If setSourceData gave no recommendation, the list is cleared with a null info, a
            // null list and an empty language.
            RpcRecSug.RecSugInfo recSugInfo = recSug == null ? null : recSug.getRecSugInfo();
            ArrayList<RpcPoi> poiList = recSug == null ? null : recSug.getPoiList();
            String lang = recSug == null ? "" : recSug.lang;
            setAddressList(true, recSugInfo, poiList, lang);
            setHomeAddress(homeAddress);
            setCompanyAddress(companyAddress);
        }
    }

    /**
     * The presenter must be set before any search, row tap, row action or switch toggle, because
     * those paths call it without a null check.
     */
    public void setAddressPresenter(PoiSearchPresenter presenter) {
        poiSearchContract = presenter;
    }

    /**
     * Shows the list and hides progress, the overlay and the empty view.
     */
    public void showContent() {
        progressLayout.setVisibility(GONE);
        if (overlayView != null) {
            overlayView.setVisibility(GONE);
        }
        emptyView.setVisibility(GONE);
        contentListView.setVisibility(VISIBLE);
    }

    /**
     * Called for every page. A first page restarts the selection timer and hides the scene header;
     * later pages show it.
     */
    public void setAddressList(boolean isFirstPage, RpcRecSug.RecSugInfo sugInfo, ArrayList<RpcPoi> pois, String lang) {
        this.isFirstPage = isFirstPage;
        if (this.isFirstPage) {
            pageStartTime = System.currentTimeMillis();
        }
        setTopBannerVisible(this.isFirstPage);
        rpcPoiList = pois;
        showContent();
        // The adapter is rebuilt with the same listeners only if it is missing; otherwise its data
        // is replaced in place.
        if (poiAdapter == null) {
            poiAdapter = new PoiListAdapter(getContext(), true);
            poiAdapter.setViewListener(poiSelectListener);
            poiAdapter.setActionListener(poiClickListener);
            poiAdapter.setData(isFirstPage, pois, sugInfo);
            contentListView.setAdapter(poiAdapter);
            contentListView.setOnScrollListener(poiAdapter);
        } else {
            poiAdapter.setData(isFirstPage, pois, sugInfo);
            poiAdapter.notifyDataSetChanged();
        }

        // The list is switched to stack-from-bottom (if it is not already) and then back, so after
        // each data change it always ends stacked from the top.
        if (!contentListView.isStackFromBottom()) {
            contentListView.setStackFromBottom(true);
        }
        contentListView.setStackFromBottom(false);
    }

    /**
     * Shows only the progress layout.
     */
    public void showProgressHideOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(GONE);
        contentListView.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
    }

    /**
     * updateExtraView runs first so the overlay matches the current sourceType. If there is an
     * overlay, it replaces the empty view; if not, the empty view shows the "change keyword" text
     * and shows add-address only when reporting is enabled for this param.
     */
    public void showNoResult() {
        showWrongReportButton(false, 1);
        progressLayout.setVisibility(GONE);
        contentListView.setVisibility(GONE);
        updateExtraView();
        if (overlayView != null) {
            overlayView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(VISIBLE);
            emptyView.setErrorText(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
            AddressParam param = AddressParamConverter.toAddressParam(selectParam);
            emptyView.setAddAddressVisable(AddressSwitchUtil.isReportEnabled(param));
        }
    }

    /**
     * Shows msg in the empty view and always hides its add-address entry; it leaves the overlay as
     * it is.
     */
    public void showErrorMessage(boolean reloadButton, String msg) {
        progressLayout.setVisibility(GONE);
        contentListView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setErrorText(msg);
        emptyView.setAddAddressVisable(false);
    }

    public void setAddressSelectedListener(AddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    /**
     * The owner's callbacks: a POI picked from a row or shortcut, or a copied param when the top
     * tip bar is tapped.
     */
    public interface AddressSelectedListener {
        void onPoiSelected(RpcPoi address, boolean isSuggested);

        void onParamSelected(PoiSelectParam param);
    }

    /**
     * The flag is inverted for the scene header: true hides sourceTipsView and false shows it;
     * nothing happens when there is no scene header.
     */
    public void setTopBannerVisible(boolean visible) {
        if (sourceTipsView != null) {
            sourceTipsView.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    /**
     * Shown only when asked for and when no scene header exists.
     */
    public void setTipsLayoutViewShow(boolean isShow) {
        tipsLayout.setVisibility(isShow && sourceTipsView == null ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar shows only when data is given and there is no scene header; data is still passed to
     * it when it is hidden, and each callback carries tipKey for tracking.
     */
    public void setTopTipBar(TipsBarInfo tipsBarInfo, String tipPage, String tipKey) {
        if (topTipView == null) {
            return;
        }
        topTipView.setVisibility(tipsBarInfo != null && sourceTipsView == null ? VISIBLE : GONE);
        topTipView.setData(tipsBarInfo, tipPage,
                b -> onTopTipToggled(tipKey, b),
                o -> onTopTipClicked(tipKey, o));
    }

    /**
     * Kotlin callback that returns Unit; it only tracks the toggle state.
     */
    private Unit onTopTipToggled(String key, Boolean isChecked) {
        SearchConfirmTrack.Companion.trackSugTipsbarSwitch(selectParam, key, isChecked);
        return null;
    }

    /**
     * With no listener set, the tap is neither delivered nor tracked.
     */
    private void onTopTipClicked(String key, View view) {
        if (addressSelectedListener != null) {
            addressSelectedListener.onParamSelected(selectParam.copy());
            SearchConfirmTrack.Companion.trackSugTipsbarClick(selectParam, key);
        }
    }

    /**
     * The switch shows only on the suggestion page for a known user; each time it shows, the
     * current time is saved under the switch key plus the user id.
     */
    public void setSearchRecordView(Boolean onAddressSugPage) {
        if (searchRecordSwitch == null) {
            return;
        }
        if (!onAddressSugPage || selectParam == null || selectParam.getUserInfoCallback == null) {
            searchRecordSwitch.setVisibility(GONE);
            return;
        }
        PreferenceFactory.getInstance().getStore(AddressConstants.SEARCH_RECORD_SWITCH_KEY).putLong(
                AddressConstants.SEARCH_RECORD_SWITCH_KEY + selectParam.getUserInfoCallback.getUserId(),
                System.currentTimeMillis()
        );
        searchRecordSwitch.setVisibility(VISIBLE);
        searchRecordSwitch.setOnSwitchListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped on screen first, then the presenter receives the new state
                // and the view.
                boolean on = !searchRecordSwitch.isSwitchOn();
                searchRecordSwitch.setSwitchBtn(on);
                poiSearchContract.setSearchRecordSwitch(selectParam, on, searchRecordSwitch);
            }
        });
    }

    /**
     * Changes visibility only when it differs from the requested state, so repeated calls do not
     * trigger a relayout.
     */
    public void setVisibile(boolean visibile) {
        if (visibile && this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
        } else if (!visibile && this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
        }
    }

    /**
     * The footer is always removed first, so repeated calls never add it twice. Glide loads the
     * logo with the application context, so the load is not bound to the host's lifecycle.
     */
    public void loadPoweredByImage(String logo) {
        footerManager.removeFooter(FooterManager.FooterPosition.TYPE_TRAILING, poweredByView);
        if (!TextUtils.isEmpty(logo)) {
            footerManager.addFooter(FooterManager.FooterPosition.TYPE_TRAILING, poweredByView);
            ImageView img = poweredByView.findViewById(R.id.powered_by_img);
            Glide.with(getContext().getApplicationContext())
                    .load(logo)
                    .placeholder(R.drawable.one_address_powered_by_google_on_white)
                    .error(R.drawable.one_address_powered_by_google_on_white)
                    .into(img);
        }
    }

    /**
     * Starts by hiding the button and spacer, then shows them only when isShow is true and
     * reporting is enabled for selectParam. Status 2 is tracked as the recommendation list (empty
     * query), any other value as suggestions.
     */
    public void showWrongReportButton(final boolean isShow, final int status) {
        footerManager.removeFooter(FooterManager.FooterPosition.TYPE_MIDDLE, footerSpacer);
        wrongReportButton.setVisibility(GONE);
        if (!isShow || !AddressSwitchUtil.isReportEnabled(AddressParamConverter.toAddressParam(selectParam))) {
            return;
        }
        if (status == 2) {
            AddressTrack.trackMapReportRecShow(1);
        } else {
            AddressTrack.trackMapReportSugShow(1);
        }
        wrongReportButton.setVisibility(VISIBLE);
        footerManager.addFooter(FooterManager.FooterPosition.TYPE_MIDDLE, footerSpacer);
        // Shifts the spacer 5 pixels down.
        footerSpacer.setTranslationY(5);
        wrongReportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    AddressTrack.trackMapReportRecClick(1);
                } else {
                    AddressTrack.trackMapReportSugClick(1);
                }
                AddressTrack.trackMapReportClick();
                showReportDialog();
            }
        });
    }

    /**
     * Builds a bottom sheet with two reasons, matched by their localized text. "Add" goes to
     * PoiReportHelper; "wrong" opens ReportPoiActivity with the param and the last list shown.
     */
    private void showReportDialog() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        final String address_add = getResources().getString(R.string.poi_one_address_add_address);
        final String address_wrong = getResources().getString(R.string.poi_one_address_address_wrong);
        getResources().getString(R.string.poi_one_address_report_other);
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.poi_one_address_report_reasons, null);
        final Dialog dialog = new LightNoTitleDialog(hostActivity);
        final List<String> reasons = new ArrayList<String>();
        reasons.add(address_add);
        reasons.add(address_wrong);
        com.sdk.address.report.ReasonAdapter adapter = new com.sdk.address.report.ReasonAdapter(hostActivity, reasons);
        ListView reasonList = contentView.findViewById(R.id.reason_list);
        reasonList.setAdapter(adapter);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap with no row view is ignored and leaves the dialog open.
                if (null != view) {
                    String item = reasons.get(position);
                    if (!TextUtils.isEmpty(item)) {
                        if (address_add.equals(item)) {
                            AddressTrack.trackChooseReportType(0);
                            PoiReportHelper.reportPoi(hostActivity, selectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
                        } else if (address_wrong.equals(item)) {
                            AddressTrack.trackChooseReportType(1);
                            Intent intent = new Intent();
                            intent.setClass(hostActivity, ReportPoiActivity.class);
                            intent.putExtra("poi_select_param ", selectParam);
                            intent.putExtra("rpc_poi_list", rpcPoiList);
                            hostActivity.startActivity(intent);
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, placed at the bottom of the window.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        TextView cancel = contentView.findViewById(R.id.reason_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setBackgroundResource(R.drawable.reason_cancel);
    }

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    /**
     * Needs both the manager callback and a live activity; if there is no current address, the
     * login call gets 0.0 for lat and lng.
     */
    public void requestLogin() {
        if (selectParam == null || selectParam.managerCallback == null) {
            return;
        }
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        selectParam.managerCallback.login(hostActivity,
                (selectParam.currentAddress != null) ? selectParam.currentAddress.lat : 0.0,
                (selectParam.currentAddress != null) ? selectParam.currentAddress.lng : 0.0,
                hostActivity.getPackageName());
    }

    /**
     * Must come before loadAddressList(false, ...), which reads recSug, and before showNoResult,
     * which reads sourceType.
     */
    public void setSourceData(int sourceType, PoiSelectParam param, RpcRecSug sug) {
        this.sourceType = sourceType;
        this.selectParam = param;
        this.recSug = sug;

        addTipsView();
    }

    /**
     * The scene header goes first in the list header, starts hidden and is added only if it has no
     * parent, so repeated setSourceData calls do not add it twice.
     */
    private void addTipsView() {
        sourceTipsView = SceneViewProvider.getInstance().getHeaderView(sourceType);
        if (sourceTipsView != null) {
            if (sourceTipsView.getParent() == null) {
                sourceTipsView.setVisibility(View.GONE);
                headerView.addView(sourceTipsView, 0);
            }
        }
    }

    /**
     * Keeps overlayView in step with the provider: a null view removes the current overlay, and a
     * different view replaces it at full size. Either way the new overlay starts hidden until
     * showNoResult or showOverlayOrError shows it.
     */
    private void updateExtraView() {
        View view = SceneViewProvider.getInstance().getEmptyView(sourceType);
        RelativeLayout listContainer = findViewById(R.id.way_point_list_container);
        if (view == null) {
            if (overlayView != null) {
                listContainer.removeView(overlayView);
                overlayView = null;
            }
        } else if (!view.equals(overlayView)) {
            if (overlayView != null) {
                listContainer.removeView(overlayView);
            }
            overlayView = view;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listContainer.addView(overlayView, params);
            overlayView.setVisibility(GONE);
        }
    }

    /**
     * Shows the overlay if one is installed; otherwise shows the empty view with whatever text it
     * last had.
     */
    public void showOverlayOrError() {
        if (overlayView != null) {
            overlayView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void setOnEmptyAddressListener(EmptyView.EmptyAddressListener listener) {
        emptyAddressListener = listener;
    }

    /**
     * Removing the overlay on detach frees the provider's view, and updateExtraView adds it again
     * on the next no-result state.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (overlayView != null) {
            RelativeLayout listContainer = findViewById(R.id.way_point_list_container);
            listContainer.removeView(overlayView);
            overlayView = null;
        }
    }

    public ViewGroup getAddressProgressLayout() {
        return progressLayout;
    }

    public TouchListView getAddressContentListView() {
        return contentListView;
    }

    public void showLoadingState() {
        contentListView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
    }

    public void setVisible(boolean visibile) {
        if (visibile && this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
        } else if (!visibile && this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Removes the chosen POI from the adapter, the same as removePoi.
     */
    public void updateSelectedPoi(RpcPoi poi) {
        if (poiAdapter != null) {
            poiAdapter.removePoi(poi);
        }
    }

    public void removePoi(RpcPoi poi) {
        if (poiAdapter != null) {
            poiAdapter.removePoi(poi);
        }
    }

    /** The recommendations again, as before any search. */
    public void resetAddressList() {
        // With no typed text, only the stored recSug is used, and the home and company shortcuts
        // are applied again.
        loadAddressList(false, null, false);
    }

    /** The current query searched again. */
    public void refreshAddressList() {
        loadAddressList(true, selectParam == null ? null : selectParam.query, false);
    }

    /** A tip above the suggestions; an empty one hides it. */
    public void showSugTip(String tip) {
        // Unlike setAddressSugTips, this keeps the current text and background colours and changes
        // only the text and visibility.
        boolean show = !TextUtils.isEmpty(tip);
        sugTips.setText(tip);
        sugTips.setVisibility(show ? VISIBLE : GONE);
        sugTipsLine.setVisibility(show ? VISIBLE : GONE);
    }
}
