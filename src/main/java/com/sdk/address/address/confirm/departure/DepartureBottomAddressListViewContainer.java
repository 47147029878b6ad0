/*
 * A FrameLayout that shows address search results for a departure point, switching between a
 * loading spinner, a result list, an error or empty view, and an optional view supplied by
 * SceneViewProvider. Callers first inject the presenter, host activity and PoiSelectParam, then
 * call searchQuery or searchPoi. Queries are debounced through a main-looper Handler and end in
 * searchByKeyword, which asks the presenter either for recommendations (empty keyword) or for
 * suggestions. The presenter answers through showPoiList, showErrorState or showEmptyMessage.
 * Clicks on list items, the home and company shortcuts, the tips bar and the report footer are
 * turned into listener callbacks, tracking events or new screens started from the host activity.
 */
package com.sdk.address.address.confirm.departure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.keyreport.ReportEntry;
import com.sdk.address.AddressSdk;
import com.sdk.address.SceneViewProvider;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.mvp.PoiSelectContract;
import com.sdk.address.address.confirm.search.util.SearchConfirmTrack;
import com.sdk.address.address.confirm.search.widget.SearchAddressTopTipView;
import com.sdk.address.address.widget.CommonAddressViewV6;
import com.sdk.address.report.LightNoTitleDialog;
import com.sdk.address.report.ReportPoiActivity;
import com.sdk.address.report.ReasonAdapter;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.address.view.PoiListAdapter;
import com.sdk.address.util.AddressSwitchUtil;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiLogger;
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

public class DepartureBottomAddressListViewContainer extends FrameLayout {
    private static final String logTag = DepartureBottomAddressListViewContainer.class.getSimpleName();
    /**
     * The Handler message code for a debounced query; any pending message with this code is
     * dropped before a new one is posted.
     */
    private final int queryMessage = 15;
    /**
     * The debounce window in milliseconds; searchQuery compares the gap since the previous call
     * against it and also uses it as the delay.
     */
    private final int queryDelayMillis = 599;
    private int addressType;
    private PoiSelectContract addressPresenter = null;
    /**
     * The wall-clock time of the previous searchQuery call. It is updated on every call, including
     * calls whose message was only delayed.
     */
    private long lastQueryTime = 0;

    private ArrayList<RpcPoi> poiList = null;
    private PoiListAdapter poiListAdapter;
    private View footerView;
    private View poweredByView;
    private ViewGroup headerView;
    private View wrongReportButton;
    private ViewGroup addressProgressLayout = null;
    private EmptyView emptyView = null;
    private TouchListView contentListView;
    private View extraView = null;
    private Activity hostActivity = null;
    private Handler handler;
    private ViewGroup commonAddressLayout = null;
    private ViewGroup tipsLayout = null;
    private CommonAddressViewV6 commonAddressView = null;
    private TextView sugTipsText = null;
    private View sugTipsLine = null;
    private View topView = null;
    private SearchAddressTopTipView tipsBarView = null;

    /**
     * Remembers whether the last showPoiList call was a first page. clearAddressList reuses it
     * when it empties the adapter.
     */
    private boolean isFirstPage = true;
    /**
     * Set when a first page arrives; item clicks subtract it from the current time to report how
     * long the user took to choose.
     */
    private long requestStartTime = 0;
    /**
     * A map tracker built from the context before initViews runs; item clicks report the chosen
     * poi to it.
     */
    private PoiMap tracker = null;

    public DepartureBottomAddressListViewContainer(Context context) {
        super(context);
        // The tracker is created before the views so it exists before any listener that reads it
        // can fire.
        tracker = PoiMapFactory.createMap(getContext());
        initViews();
    }

    public DepartureBottomAddressListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracker = PoiMapFactory.createMap(getContext());
        initViews();
    }


    private void initViews() {
        // The layout is inflated into this FrameLayout, so every findViewById below searches that
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_bottom_addrsss_list_container, this);
        footerView = new View(getContext());
        footerView.setBackgroundColor(Color.WHITE);
        // A blank white spacer, at least 81dp tall, attached as a list footer only while the
        // report button is shown.
        footerView.setMinimumHeight(com.didi.sdk.map.common.base.util.DisplayUtil.
                dp2px(getContext(), 81.0F));

        poweredByView = LayoutInflater.from(getContext()).inflate(R.layout.one_address_address_power_by_google_view, contentListView, false);
        wrongReportButton = findViewById(R.id.mWrong_report_button);

        addressProgressLayout = findViewById(R.id.way_point_layout_progress);
        emptyView = findViewById(R.id.way_point_empty_view_error);

        // Retrying from the error view runs the last query stored in selectParam, so
        // setSelectParam or searchPoi must have run first.
        emptyView.setEmptyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchByKeyword(true, selectParam.query, false);
            }
        });

        // Forwards empty-view address clicks to whatever listener is registered at click time;
        // nothing happens if none is set.
        emptyView.setEmptyAddressListener(new EmptyView.EmptyAddressListener() {
            @Override
            public void onAddressClick(Object addrObj) {
                if (emptyAddressListener != null) {
                    emptyAddressListener.onAddressClick(addrObj);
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

        // The header holds the common-address row, the tips row and the tips bar, and addTopView
        // may later insert a scene header at its front.
        headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_address_list_header_view_v6, contentListView, false);
        commonAddressLayout = headerView.findViewById(R.id.layout_common_address_header);
        commonAddressView = headerView.findViewById(R.id.common_address_header);
        tipsLayout = headerView.findViewById(R.id.layout_tips);
        tipsBarView = headerView.findViewById(R.id.tips_bar);
        sugTipsText = headerView.findViewById(R.id.sug_tips);
        sugTipsLine = headerView.findViewById(R.id.sug_tips_line);
        initCommonAddressListeners();
        // The header is added before setupAdapter sets the adapter, which is the order older
        // ListView versions require.
        contentListView.addHeaderView(headerView);
        setupAdapter();

        // Runs on the main looper, so a delayed query still reaches searchByKeyword and the view
        // code on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == queryMessage) {
                    String query = (String) msg.obj;
                    searchByKeyword(true, query, false);
                }
            }
        };
    }

    private void initCommonAddressListeners() {
        // The home and company row starts hidden and is shown only through
        // setCommonAddressViewShow.
        setCommonAddressViewShow(false);
        commonAddressView.setHomeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user token the click opens the city selector instead. This needs
                // selectParam and its user-info callback to be set.
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    showCitySelector();
                    return;
                }

                RpcCommonPoi homeAddr = commonAddressView.getHomeAddress();
                // A saved home address is handed straight to the listener with isReco false. With
                // no saved address, a copy of selectParam is built so the original is not changed,
                // and a picker is started for setting the home address.
                if (homeAddr != null) {
                    PoiLogger.log(logTag, " onClick  homeAddress ==" + homeAddr);
                    PoiSelectTrackUtil.trackHomeClick(selectParam, homeAddr);
                    if (addressSelectedListener != null) {
                        addressSelectedListener.onAddressSelected(CommonAddressUtil.toRpcPoi(homeAddr), false);
                    }
                } else {
                    PoiSelectParam param = selectParam.copy();
                    param.entrancePageId = "pickupconfirm";
                    param.addressType = PoiSelectParam.SelectPoiSearchAddressType.HOME;
                    param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                    try {
                        // hostActivity must be set before the click. A failure to start is logged
                        // and printed, and nothing else happens.
                        AddressSdk.getInstance(hostActivity).startPoiSelect(hostActivity, param, 10, false);
                    } catch (AddressException e) {
                        PoiLogger.log(logTag, " onClick  homeAddress exception ==" + e);
                        e.printStackTrace();
                    }
                }
            }
        });

        commonAddressView.setCompanyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    showCitySelector();
                    return;
                }

                // The company branch mirrors home, except that here the listener is notified
                // before the click is tracked.
                RpcCommonPoi companyPoi = commonAddressView.getCompanyAddress();
                if (companyPoi != null) {
                    PoiLogger.log(logTag, " onClick  companyAddress ==" + companyPoi);
                    if (addressSelectedListener != null) {
                        addressSelectedListener.onAddressSelected(CommonAddressUtil.toRpcPoi(companyPoi), false);
                    }
                    PoiSelectTrackUtil.trackCompanyClick(selectParam, companyPoi);
                } else {
                    PoiSelectParam param = selectParam.copy();
                    param.entrancePageId = "pickupconfirm";
                    param.addressType = PoiSelectParam.SelectPoiSearchAddressType.COMPANY;
                    param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                    try {
                        AddressSdk.getInstance(hostActivity).startPoiSelect(hostActivity, param, 11, false);
                    } catch (AddressException e) {
                        PoiLogger.log(logTag, " onClick  companyAddress exception ==" + e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setupAdapter() {
        // A single adapter serves as both the data source and the scroll listener of the list.
        poiListAdapter = new PoiListAdapter(getContext(), true);
        poiListAdapter.setViewListener(itemClickListener);
        poiListAdapter.setActionListener(poiListener);
        contentListView.setAdapter(poiListAdapter);
        contentListView.setOnScrollListener(poiListAdapter);
    }

    private PoiSelectParam selectParam;

    public void setSelectParam(PoiSelectParam param) {
        this.selectParam = param;
    }

    /**
     * Stores the type on the passed-in param itself, so the caller's PoiSelectParam object is
     * changed, then runs the debounced query.
     */
    public void searchPoi(int addressType, PoiSelectParam param, String queryStr) {
        this.addressType = addressType;
        this.selectParam = param;
        this.selectParam.addressType = addressType;
        searchQuery(queryStr);
    }

    public void searchQuery(String queryStr) {
        // The query is stored first so that retries and refreshAddressList reuse it.
        selectParam.query = queryStr;
        handler.removeMessages(queryMessage);
        Message msg = Message.obtain();
        msg.obj = queryStr;
        msg.what = queryMessage;
        long currentTime = System.currentTimeMillis();
        // If more than 599 ms have passed since the previous call, the query runs at once;
        // otherwise it waits 599 ms. For calls at 0, 200 and 500 ms: the first runs at once, the
        // second is queued for 799 ms, and the third removes it and is queued for 1100 ms. Only
        // the latest text runs.
        if (currentTime - lastQueryTime > queryDelayMillis) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, queryDelayMillis);
        }
        lastQueryTime = currentTime;
    }

    public void setCommonAddressViewShow(boolean isShow) {
        commonAddressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setAddressSugTips(TipsInfo sugTips) {
        if (sugTipsText == null) {
            return;
        }

        // The color strings go through Color.parseColor, which throws IllegalArgumentException on
        // a value it cannot parse. The background is set only when tips are shown.
        if (sugTips != null && !TextUtils.isEmpty(sugTips.content)) {
            sugTipsText.setText(sugTips.content);
            sugTipsText.setTextColor(Color.parseColor(sugTips.content_color));
            tipsLayout.setBackgroundColor(Color.parseColor(sugTips.background_color));
            sugTipsLine.setVisibility(View.VISIBLE);
            sugTipsText.setVisibility(View.VISIBLE);
        } else {
            sugTipsLine.setVisibility(View.GONE);
            sugTipsText.setVisibility(View.GONE);
        }
    }

    public void setHomeAddress(RpcCommonPoi home) {
        if (commonAddressView != null) {
            commonAddressView.setHome(home);
        }
    }

    public void setCompanyAddress(RpcCommonPoi company) {
        if (commonAddressView != null) {
            commonAddressView.setCompany(company);
        }
    }

    /**
     * isSearch false does nothing. A null or blank keyword after trimming asks the presenter for
     * recommendations through loadPoi; any other keyword goes to savePoiRemark with the quickBack
     * flag.
     */
    public void searchByKeyword(boolean isSearch, String keyword, boolean quickBack) {
        if (isSearch) {
            if (keyword != null) {
                keyword = keyword.trim();
            }

            // Every new search first clears the attribution footer and the report footer. The type
            // passed is 2 for a recommendation request and 1 for a suggestion request.
            loadPoweredBy("");
            updateFooterVisibility(false, TextUtils.isEmpty(keyword) ? 2 : 1);
            // departure_time is filled once, in seconds since the epoch, and then kept for later
            // searches.
            if (TextUtils.isEmpty(selectParam.departure_time)) {
                selectParam.departure_time = String.valueOf(System.currentTimeMillis() / 1000);
            }

            if (TextUtils.isEmpty(keyword)) {
                addressPresenter.loadPoi(selectParam);
            } else {
                addressPresenter.savePoiRemark(selectParam, keyword, quickBack);
            }
        }
    }

    public void setAddressPresenter(PoiSelectContract presenter) {
        this.addressPresenter = presenter;
    }

    /**
     * Shows the list and hides the spinner, the scene view and the error view, so only one of
     * these states is visible at a time.
     */
    public void showContentList() {
        addressProgressLayout.setVisibility(View.GONE);
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        contentListView.setVisibility(View.VISIBLE);
    }

    /**
     * The scene top view is shown only on a first page, and the click-timing clock restarts only
     * then.
     */
    public void showPoiList(boolean isFirstPage, RpcRecSug.RecSugInfo recSug, ArrayList<RpcPoi> poiList, String query) {
        this.isFirstPage = isFirstPage;
        if (isFirstPage) {
            requestStartTime = System.currentTimeMillis();
        }
        setTopViewVisible(isFirstPage);

        this.poiList = poiList;
        showContentList();
        // The adapter is normally already built by setupAdapter; this branch builds it again with
        // the same listeners if it is missing.
        if (poiListAdapter == null) {
            poiListAdapter = new PoiListAdapter(getContext(), true);
            poiListAdapter.setViewListener(itemClickListener);
            poiListAdapter.setActionListener(poiListener);
            poiListAdapter.setData(isFirstPage, poiList, recSug);
            contentListView.setAdapter(poiListAdapter);
            contentListView.setOnScrollListener(poiListAdapter);
        } else {
            poiListAdapter.setData(isFirstPage, poiList, recSug);
            poiListAdapter.notifyDataSetChanged();
        }

        // Switching stackFromBottom on and then off forces the list to lay out again anchored at
        // the top, so new results start at their first row.
        if (!contentListView.isStackFromBottom()) {
            contentListView.setStackFromBottom(true);
        }
        contentListView.setStackFromBottom(false);
    }


    /** Searches again with the query the list last searched. */
    public void refreshAddressList() {
        searchByKeyword(true, selectParam == null ? null : selectParam.query, false);
    }

    public void clearAddressList() {
        poiList = null;
        if (poiListAdapter != null) {
            // Hands the adapter an empty list rather than null, and keeps the first-page flag from
            // the last results.
            poiListAdapter.setData(isFirstPage, new ArrayList<RpcPoi>(), null);
            poiListAdapter.notifyDataSetChanged();
        }
    }

    /** Back to an empty list with no tips, as before the first search. */
    public void resetView() {
        // Clears the rows, the attribution footer and the tips row, then leaves the empty list
        // visible instead of the spinner or error view.
        clearAddressList();
        loadPoweredBy("");
        setTipsLayoutViewShow(false);
        showContentList();
    }

    public void removeCommonPoi(RpcCommonPoi poi) {
        if (commonAddressView == null || poi == null) {
            return;
        }
        // Home is checked first, so a poi equal to both saved addresses clears only home.
        if (poi.equals(commonAddressView.getHomeAddress())) {
            commonAddressView.setHome(null);
        } else if (poi.equals(commonAddressView.getCompanyAddress())) {
            commonAddressView.setCompany(null);
        }
    }

    public void setSugTipsText(String text) {
        if (sugTipsText == null) {
            return;
        }
        sugTipsText.setText(text);
        sugTipsText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The divider line always copies the visibility of the tips text.
        sugTipsLine.setVisibility(sugTipsText.getVisibility());
    }

    /**
     * Hides the scene view, the error view and the list, and shows only the spinner.
     */
    public void showLoading() {
        if (extraView != null) {
            extraView.setVisibility(GONE);
        }
        emptyView.setVisibility(GONE);
        contentListView.setVisibility(View.GONE);
        addressProgressLayout.setVisibility(View.VISIBLE);
    }


    public void showErrorState(boolean isPageFirst) {
        updateFooterVisibility(false, 1);
        addressProgressLayout.setVisibility(View.GONE);
        contentListView.setVisibility(View.GONE);
        // The scene view is refreshed first. When the provider supplies one for the current list
        // type, it replaces the generic error view; otherwise the error view shows a
        // change-keyword message, with the add-address entry shown when the report switch allows
        // it.
        refreshExtraView();
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Resources r = getResources();
            emptyView.setErrorText(r.getText(R.string.poi_one_address_error_search_change_keyword));
            AddressParam addressParam = AddressParamConverter.toAddressParam(selectParam);
            emptyView.setAddAddressVisable(AddressSwitchUtil.isReportEnabled(addressParam));
        }
    }

    /**
     * Shows the given message in the error view with its add-address entry hidden, and hides the
     * spinner and the list.
     */
    public void showEmptyMessage(boolean isPageFirst, String msg, boolean isAddVisible) {
        addressProgressLayout.setVisibility(View.GONE);
        contentListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setErrorText(msg);
        emptyView.setAddAddressVisable(false);
    }


    public void setTopViewVisible(boolean isVisible) {
        if (topView != null) {
            topView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setTipsLayoutViewShow(boolean isShow) {
        // The tips row is shown only when no scene top view exists; a scene header takes its
        // place.
        tipsLayout.setVisibility(isShow && topView == null ? View.VISIBLE : View.GONE);
    }

    public void setTipsBar(TipsBarInfo tipsBarInfo, String kid, String query) {
        if (tipsBarView == null) {
            return;
        }
        // The bar is hidden for null info or when a scene top view exists, but setData is still
        // called. Both callbacks capture the query that was passed in.
        tipsBarView.setVisibility(tipsBarInfo != null && topView == null ? VISIBLE : GONE);
        tipsBarView.setData(tipsBarInfo,
                kid,
                searchCallback -> onTopTipSearch(query, searchCallback),
                v -> onTopTipClick(query, v));
    }

    /**
     * Only records a tracking event for the tips bar. It returns to Kotlin code that expects Unit.
     */
    private Unit onTopTipSearch(String query, Boolean isKeyboardShow) {
        SearchConfirmTrack.Companion.trackSugTipsbarSwitch(
                selectParam,
                query,
                isKeyboardShow);
        return null;
    }

    private void onTopTipClick(String query, View tipsBar) {
        // Needs hostActivity to be set; the search-confirm screen is started from it with the
        // current selectParam.
        AddressSdk.getInstance(hostActivity.getApplicationContext()).startSearchConfirm(
                hostActivity,
                selectParam,
                11135,
                "top_tip_content_search_entrance");

        SearchConfirmTrack.Companion.trackSugTipsbarClick(selectParam, query);
    }

    public void setAddressSelectedListener(AddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void setMapSelectAddressEntranceListener(MapSelectEntranceListener listener) {
        mapSelectEntranceListener = listener;
    }


    public void updateFooterVisibility(boolean isFirstSearch, int search_api_type) {
        // Removing the footer first keeps repeated calls from attaching it twice. With
        // isFirstSearch false, the call only removes the footer and hides the button.
        contentListView.removeFooterView(footerView);
        wrongReportButton.setVisibility(View.GONE);
        if (isFirstSearch && AddressSwitchUtil.isReportEnabled(AddressParamConverter.toAddressParam(selectParam))) {
            // Type 2 records recommendation-list report events; any other value records
            // suggestion-list events. The same type is captured for the click handler.
            if (search_api_type == 2) {
                AddressTrack.trackMapReportRecShow(1);
            } else {
                AddressTrack.trackMapReportSugShow(1);
            }
            wrongReportButton.setVisibility(View.VISIBLE);
            contentListView.addFooterView(footerView);
            footerView.setTranslationY(5);

            wrongReportButton.setOnClickListener(v -> onFooterClick(search_api_type, v));
        }
    }

    /**
     * Logs the list-specific click and a general report click, then opens the reason dialog.
     */
    private void onFooterClick(int searchApiType, View footer) {
        if (searchApiType == 2) {
            AddressTrack.trackMapReportRecClick(1);
        } else {
            AddressTrack.trackMapReportSugClick(1);
        }
        AddressTrack.trackMapReportClick();
        showReportDialog();
    }

    public void loadPoweredBy(String imageUrl) {
        // Removed first so there is never more than one copy. An empty URL only removes it, and a
        // non-empty URL adds it as an unselectable footer.
        contentListView.removeFooterView(poweredByView);
        if (!TextUtils.isEmpty(imageUrl)) {
            contentListView.addFooterView(poweredByView, null, false);
            ImageView poweredByImg = poweredByView.findViewById(R.id.powered_by_img);

            // Loads with the application context so the request is not tied to this view. The
            // bundled drawable is shown while loading and on failure.
            Glide.with(getContext().getApplicationContext())
                    .load(imageUrl).
                    placeholder(R.drawable.one_address_powered_by_google_on_white).
                    error(R.drawable.one_address_powered_by_google_on_white).into(poweredByImg);
        }
    }

    private void showReportDialog() {
        // Does nothing if the host activity is missing or finishing, because the dialog is built
        // on that activity.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        final String addNewStr = getResources().getString(R.string.poi_one_address_add_address);      //用于添加新地址上报
        final String wrongStr = getResources().getString(R.string.poi_one_address_address_wrong);     //用于地址错误上报
        getResources().getString(R.string.poi_one_address_report_other);

        LayoutInflater flater = LayoutInflater.from(getContext());
        View contentView = flater.inflate(R.layout.poi_one_address_report_reasons, null);
        final android.app.Dialog dialog = new LightNoTitleDialog(hostActivity);
        final List<String> reasonsAddStrList = new ArrayList<String>();
        reasonsAddStrList.add(addNewStr);
        reasonsAddStrList.add(wrongStr);
        ReasonAdapter adapter = new ReasonAdapter(hostActivity, reasonsAddStrList);
        ListView reasonList = contentView.findViewById(R.id.reason_list);
        reasonList.setAdapter(adapter);
        // The tapped row is matched by comparing its text to the two resource strings. A new
        // address goes to the report helper, and a wrong address opens the report screen with the
        // current param and result list. The dialog closes after any tap on a non-null row.
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    String addressStr = reasonsAddStrList.get(position);
                    if (!TextUtils.isEmpty(addressStr)) {
                        if (addNewStr.equals(addressStr)) {
                            AddressTrack.trackChooseReportType(0);
                            com.sdk.address.report.PoiReportHelper.reportPoi(hostActivity, selectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
                        } else if (wrongStr.equals(addressStr)) {
                            AddressTrack.trackChooseReportType(1);
                            Intent intent = new Intent();
                            intent.setClass(hostActivity, ReportPoiActivity.class);
                            intent.putExtra("poi_select_param ", selectParam);
                            intent.putExtra("rpc_poi_list", poiList);
                            hostActivity.startActivity(intent);
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(contentView);
        // Anchors the dialog to the bottom at full width and content height.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The cancel row only closes the dialog.
        TextView dialogCancel = contentView.findViewById(R.id.reason_cancel);
        dialogCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogCancel.setBackgroundResource(R.drawable.reason_cancel);
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public void showCitySelector() {
        // Returns without action unless the manager callback and a live host activity exist. The
        // current address's coordinates are passed on, so currentAddress must be non-null.
        if (selectParam == null || selectParam.managerCallback == null) {
            return;
        }
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        selectParam.managerCallback.openCitySelector(hostActivity, selectParam.currentAddress.lat, selectParam.currentAddress.lng, hostActivity.getPackageName());
    }

    private PoiListAdapter.ViewListener itemClickListener = new PoiListAdapter.ViewListener() {
        @Override
        public void onItemAction(boolean isRecoPoi, RpcPoi poi, RpcRecSug.RecSugInfo recInfo, int index, int subIndex) {
            if (poi != null) {
                // Elapsed time since the first page arrived; before any first page it is measured
                // from zero.
                long getlocationTime = System.currentTimeMillis() - requestStartTime;
                if (isRecoPoi) {
                    PoiSelectTrackUtil.trackRecPoiClick(selectParam, index, getlocationTime, poi);
                } else {
                    if (selectParam != null) {
                        PoiSelectTrackUtil.trackSugPoiClick(selectParam, index, subIndex, getlocationTime, selectParam.query, poi);
                    }
                }
            }

            // The listener is called even for a null poi, while tracking and tracker reporting run
            // only for a non-null one.
            if (addressSelectedListener != null) {
                addressSelectedListener.onAddressSelected(poi, isRecoPoi);
            }

            if (tracker != null && poi != null) {
                tracker.reportSelection(selectParam, poi, null);
            }

        }
    };

    private int listType;

    /**
     * Setting the list type also fetches that type's scene header, which hides the tips row and
     * the tips bar whenever it exists.
     */
    public void setListType(int type) {
        this.listType = type;
        addTopView();
    }

    private void addTopView() {
        topView = SceneViewProvider.getInstance().getHeaderView(listType);
        // A header that already has a parent is kept as topView but is not added again, since a
        // view cannot have two parents. A new one is inserted hidden at the front of the header.
        if (topView != null && topView.getParent() == null) {
            topView.setVisibility(GONE);
            headerView.addView(topView, 0);
        }
    }

    private void refreshExtraView() {
        // Brings the container in line with the provider's view for the current list type. No view
        // removes the old one. The same view returns early and keeps its current visibility. A
        // different view replaces the old one at full size and starts hidden.
        View newExtraView = SceneViewProvider.getInstance().getEmptyView(listType);
        RelativeLayout container = findViewById(R.id.way_point_list_container);
        if (newExtraView == null) {
            if (extraView != null) {
                container.removeView(extraView);
                extraView = null;
            }
        } else {
            if (newExtraView.equals(extraView)) {
                return;
            } else {
                if (extraView != null) {
                    container.removeView(extraView);
                }

                extraView = newExtraView;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(extraView, params);
            }
            extraView.setVisibility(GONE);
        }
    }


    public void showExtraView() {
        // Falls back to the generic error view when no scene view is attached.
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    private EmptyView.EmptyAddressListener emptyAddressListener;

    public void setOnEmptyAddressListener(EmptyView.EmptyAddressListener l) {
        emptyAddressListener = l;
    }

    /**
     * Row actions are passed to the presenter's clearPoi together with the current selectParam.
     */
    private PoiListAdapter.PoiActionListener poiListener
            = new PoiListAdapter.PoiActionListener() {
        @Override
        public void onPoiAction(RpcPoi poi) {
            addressPresenter.clearPoi(selectParam, poi);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the scene view, so the next refreshExtraView adds the provider's view
        // again.
        if (extraView != null) {
            RelativeLayout container = findViewById(R.id.way_point_list_container);
            container.removeView(extraView);
            extraView = null;
        }
    }

    public ViewGroup getAddressProgressLayout() {
        return addressProgressLayout;
    }

    public TouchListView getAddressContentListView() {
        return contentListView;
    }

    public void setVisible(boolean visible) {
        // Visibility is changed only when it actually differs, so repeated calls cause no extra
        // layout.
        if (visible && getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        } else if (!visible && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * Unlike showLoading, this does not hide the scene view.
     */
    public void showProgress() {
        contentListView.setVisibility(GONE);
        emptyView.setVisibility(View.GONE);
        addressProgressLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Removes one row through the adapter without starting a new search.
     */
    public void refreshPoi(RpcPoi poi) {
        if (poiListAdapter != null) {
            poiListAdapter.removePoi(poi);
        }
    }

    /**
     * isReco is true for rows from the recommendation list; the home and company shortcuts always
     * pass false.
     */
    public interface AddressSelectedListener {
        void onAddressSelected(RpcPoi rpcPoi, boolean isReco);
    }

    private AddressSelectedListener addressSelectedListener;

    public interface MapSelectEntranceListener {
        void onEntranceClick();
    }

    private MapSelectEntranceListener mapSelectEntranceListener;
}
