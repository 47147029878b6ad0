/*
 * A RelativeLayout that shows a place picker's address list: a header row block, a list of
 * recommended or suggested places, and loading, error and empty states. Typed text goes through
 * search, which debounces on a main-looper Handler before calling refresh. refresh hands the key
 * to the presenter: loadPoi when the key is empty, savePoiRemark otherwise. The presenter is
 * expected to answer through setPoiList, showLoading, showSearchError, showErrorMessage or
 * selectPoi. Taps reach the OnAddressSelectedListener either at once or after a presenter details
 * request that ends in selectPoi. selectParam, presenter, hostActivity and the listener must be
 * set before the user interacts, because the click handlers dereference them.
 */
package com.sdk.address.widget;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.map.common.base.util.DisplayUtil;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.SceneViewProvider;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker;
import com.sdk.address.address.confirm.search.util.SearchConfirmTrack;
import com.sdk.address.address.confirm.search.widget.SearchAddressTopTipView;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.mvp.PoiSelectPresenter;
import com.sdk.address.address.view.FooterManager;
import com.sdk.address.address.view.PoiListAdapter;
import com.sdk.address.address.widget.CommonAddressViewV6;
import com.sdk.address.address.widget.RecommendBackupServerLayout;
import com.sdk.address.commmomaddress.list.CommonAddressFragment;
import com.sdk.address.report.LightNoTitleDialog;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.address.report.ReportPoiActivity;
import com.sdk.address.report.ReasonAdapter;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.AddressSwitchUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Every constructor runs initView, so all child views, the header, the adapter and the debounce
 * handler exist as soon as the view is built.
 */
public class PoiSelectBottomAddressListContainer extends RelativeLayout {
    private TouchListView listView;
    private ViewGroup progressLayout = null;
    private EmptyView emptyView = null;
    /**
     * Empty-state view supplied by SceneViewProvider for the current scene; when present it is
     * shown instead of emptyView and is removed again on detach.
     */
    private View overlayView = null;
    private PoiListAdapter poiAdapter = null;
    /**
     * White spacer at least 81dp tall, added as the middle footer only while the wrong-report
     * button is visible.
     */
    private View blankView;
    private View wrongReportButton;
    /**
     * Leading footer that lets the user pick on the map; setSearchType adds or removes it.
     */
    private View mapSelectEntrance;
    private CommonAddressFragment commonAddressFragment = null;
    /**
     * Header inflated once and added to listView before the adapter, holding the location row,
     * common-address shortcuts, switches and tip bars.
     */
    private ViewGroup headerView;

    /**
     * Message code for the pending query; search removes messages with this code, so at most one
     * delayed query waits at a time.
     */
    private final int queryMsgWhat = 15;
    /**
     * Debounce window in milliseconds: a search within this time of the previous call is deferred
     * by the same amount.
     */
    private final int queryDelayMs = 599;
    private Handler queryHandler;
    /**
     * Time of the previous search call (not of the previous query sent), so steady typing keeps
     * pushing the query back.
     */
    private long lastQueryTime;

    /**
     * Shared request state, edited in place here: search writes query, startSearch writes
     * addressType and refresh fills a missing departure_time.
     */
    private PoiSelectParam selectParam;
    private PoiSelectPresenter presenter = null;

    /**
     * Must be a FragmentActivity when the favorites shortcut is tapped, because that handler casts
     * it to open a fragment.
     */
    private Activity hostActivity = null;

    /**
     * Trailing footer shown only while setPoweredBy has a non-empty image URL.
     */
    private View poweredByGoogleView;
    // 地址选取结果监听
    private OnAddressSelectedListener addressSelectedListener;
    /** Whether the pick waiting for its place's details came from the recommendations. */
    private boolean pickedRecommend;
    private ViewGroup commonAddressHeader = null;
    private RecommendBackupServerLayout backupServerLayout = null;
    private SearchRecordSwitchView searchRecordView = null;
    private ViewGroup tipsLayout = null;
    private CommonAddressViewV6 commonAddressView = null;
    private LinearLayout locationLayout = null;
    private TextView locationTitle = null;
    //region SUG
    private TextView sugTipsText = null;
    private View sugTipsLine = null;
    //endregion
    private SearchAddressTopTipView topTipView = null;
    /**
     * Response given to setScene and replayed by refresh(false, ...) as the first page.
     */
    private RpcRecSug recSug;
    /**
     * Key used to ask SceneViewProvider for the extra header and the empty-state overlay.
     */
    private int scene;
    /**
     * Scene header inserted at the top of headerView; while it is set, the tips layout and the top
     * tip bar stay hidden.
     */
    private View headerExtraView;
    private boolean isFirstPage = true;
    private EmptyView.EmptyAddressListener emptyAddressListener;
    private FooterManager footerHelper;
    /**
     * Home, company and favorites are cached here so refresh(false, ...) can push them to the
     * header again.
     */
    private RpcCommonPoi homeAddress = null;
    private RpcCommonPoi companyAddress = null;
    private ArrayList<RpcPoi> commonAddressList = null;
    /**
     * Last list handed to setPoiList, sent with the wrong-address report.
     */
    private ArrayList<RpcPoi> poiList;
    /**
     * Time the first page was shown; item taps report the time elapsed since then.
     */
    private long showStartTime = 0L;
    private PoiMap poiTracker = null;

    /**
     * Both constructors go through initView, which inflates the layout into this view before any
     * findViewById call.
     */
    public PoiSelectBottomAddressListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PoiSelectBottomAddressListContainer(Context context) {
        super(context);
        initView();
    }

    /**
     * Builds the view tree in order: inflate, find children, fill the header, add it to the list,
     * set the adapter, then create the handler and the footer manager.
     */
    private void initView() {
        poiTracker = PoiMapFactory.createMap(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_bottom_addrsss_list_container, this);

        poweredByGoogleView = LayoutInflater.from(getContext()).inflate(R.layout.one_address_address_power_by_google_view, listView, false);
        blankView = new View(getContext());
        blankView.setBackgroundColor(Color.WHITE);
        // Fixed minimum height keeps the spacer footer the same size whatever the list holds.
        blankView.setMinimumHeight(DisplayUtil.dp2px(getContext(), 81.0F));
        wrongReportButton = findViewById(R.id.mWrong_report_button);
        mapSelectEntrance = LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_sug_map_select_entrance, listView, false);

        progressLayout = findViewById(R.id.way_point_layout_progress);

        emptyView = findViewById(R.id.way_point_empty_view_error);
        // Retrying reruns the query now held in selectParam.query, so selectParam must be set
        // before the empty view can be tapped.
        emptyView.setEmptyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(true, selectParam.query, false);
            }
        });
        // Forwards empty-view address events to the listener set through
        // setOnEmptyAddressListener.
        emptyView.setEmptyAddressListener(new EmptyView.EmptyAddressListener() {
            @Override
            public void onAddressClick(Object address) {
                if (emptyAddressListener != null) {
                    emptyAddressListener.onAddressClick(address);
                }
            }

            @Override
            public void onAddAddressClick() {
                emptyAddressListener.onAddAddressClick();
            }
        });

        listView = findViewById(R.id.way_point_list_content);
        headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_address_list_header_view_v6, listView, false);
        searchRecordView = headerView.findViewById(R.id.search_record_view);
        commonAddressHeader = headerView.findViewById(R.id.layout_common_address_header);
        backupServerLayout = headerView.findViewById(R.id.backup_server);
        commonAddressView = headerView.findViewById(R.id.common_address_header);
        locationLayout = headerView.findViewById(R.id.layout_my_location);
        locationTitle = headerView.findViewById(R.id.location_title);
        tipsLayout = headerView.findViewById(R.id.layout_tips);
        //region SUG
        sugTipsText = headerView.findViewById(R.id.sug_tips);
        topTipView = headerView.findViewById(R.id.tips_bar);
        sugTipsLine = headerView.findViewById(R.id.sug_tips_line);
        //endregion
        setupLocationView();
        setupCommonAddressView();
        listView.addHeaderView(headerView);
        initListAdapter();

        // 输入防抖：超过间隔立即查询，否则延迟查询
        queryHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case queryMsgWhat:
                        // The query travels in msg.obj; a newer search removes this message before
                        // it is handled.
                        String query = (String) msg.obj;
                        refresh(true, query, false);
                        break;
                }
            }
        };

        // Created last because it wraps listView, which is only found after the layout is
        // inflated.
        footerHelper = new FooterManager(listView);
    }

    /**
     * Hides the location row until setPoiList shows it; tapping it sends a new, empty RpcPoi
     * through the one-argument onSelect.
     */
    private void setupLocationView() {
        setLocationViewShow(false);
        locationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressSelectedListener != null) {
                    addressSelectedListener.onSelect(new RpcPoi());
                }
            }
        });
    }

    public void setLocationViewShow(boolean show) {
        locationLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Passed to the adapter as its expand switch; has no effect before an adapter exists.
     */
    public void setDeleteEnable(boolean enable) {
        if (poiAdapter != null) {
            poiAdapter.setAllowExpand(enable);
        }
    }

    /**
     * Headers added here go after the built-in headerView, since that one is added during
     * initView.
     */
    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    /**
     * Wires the home, company, favorites and drag-map shortcuts; all except favorites check the
     * user token first, and favorites tracks the tap before its check.
     */
    private void setupCommonAddressView() {
        setCommonAddressViewShow(false);
        commonAddressView.setHomeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no token the tap is turned into requestLocation, which calls
                // managerCallback.login, and the pick goes no further.
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLocation();
                    return;
                }
                // A saved home address is picked at once as a non-recommended place; with none
                // saved, a nested picker is started so the user can set one.
                RpcCommonPoi homeAddress = commonAddressView.getHomeAddress();
                if (homeAddress != null) {
                    PoiSelectTrackUtil.trackHomeClick(selectParam, homeAddress);
                    addressSelectedListener.onSelect(CommonAddressUtil.toRpcPoi(homeAddress), false);
                } else {
                    try {
                        // The nested picker gets the result of selectParam.copy(), and only that
                        // result is given a new entrance id, the HOME type and a null search-text
                        // callback.
                        PoiSelectParam paramCopy = selectParam.copy();
                        if (paramCopy.addressType == PoiSelectParam.SelectPoiSearchAddressType.START) {
                            paramCopy.entrancePageId = "indvpickup";
                        } else if (paramCopy.addressType == PoiSelectParam.SelectPoiSearchAddressType.END) {
                            paramCopy.entrancePageId = "indvdestination";
                        }
                        paramCopy.addressType = PoiSelectParam.SelectPoiSearchAddressType.HOME;
                        paramCopy.searchTextCallback = null;

                        DidiAddressTheme theme = new DidiAddressTheme();
                        theme.defaultBackgroundColor = getResources().getColor(R.color.poi_select_content_view_bg_color);
                        theme.enterPageAnim = R.anim.poi_one_address_right_in;
                        theme.exitPageAnim = R.anim.poi_one_address_right_out;
                        // Request code 10 marks the home picker; the company shortcut uses 11.
                        AddressSdk.getInstance(hostActivity, theme).startPoiSelect(hostActivity, paramCopy, 10, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        commonAddressView.setCompanyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLocation();
                    return;
                }
                // Same flow as home, with the company address, the COMPANY type and request code
                // 11.
                RpcCommonPoi companyAddress = commonAddressView.getCompanyAddress();
                if (companyAddress != null) {
                    PoiSelectTrackUtil.trackCompanyClick(selectParam, companyAddress);
                    addressSelectedListener.onSelect(CommonAddressUtil.toRpcPoi(companyAddress), false);
                } else {
                    try {
                        PoiSelectParam paramCopy = selectParam.copy();

                        if (paramCopy.addressType == PoiSelectParam.SelectPoiSearchAddressType.START) {
                            paramCopy.entrancePageId = "indvpickup";
                        } else if (paramCopy.addressType == PoiSelectParam.SelectPoiSearchAddressType.END) {
                            paramCopy.entrancePageId = "indvdestination";
                        }
                        paramCopy.searchTextCallback = null;
                        paramCopy.addressType = PoiSelectParam.SelectPoiSearchAddressType.COMPANY;

                        DidiAddressTheme theme = new DidiAddressTheme();
                        theme.defaultBackgroundColor = getResources().getColor(R.color.poi_select_content_view_bg_color);
                        theme.enterPageAnim = R.anim.poi_one_address_right_in;
                        theme.exitPageAnim = R.anim.poi_one_address_right_out;
                        AddressSdk.getInstance(hostActivity, theme).startPoiSelect(hostActivity, paramCopy, 11, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Opens the favorites list as a fragment on the host activity, seeded with the cached
        // commonAddressList.
        commonAddressView.setCommonAddressClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackFavoritePoiClick(selectParam);
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLocation();
                    return;
                }
                // The fragment is only shown while the host activity is set and not finishing.
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    commonAddressFragment = CommonAddressFragment.newInstance(commonAddressList, selectParam);
                    commonAddressFragment.setSelectListener(new CommonAddressFragment.SelectListener() {
                        @Override
                        public void onAddressPicked(RpcPoi address) {
                            if (addressSelectedListener == null) {
                                return;
                            }
                            addressSelectedListener.onSelect(address, false);
                        }

                        @Override
                        public void onAddressAdded() {
                            if (addressSelectedListener == null) {
                                return;
                            }
                            addressSelectedListener.onSelect();
                        }
                    });
                    commonAddressFragment.show(((FragmentActivity) hostActivity).getSupportFragmentManager(), "CommonAddressFragment");
                }
            }
        });
        // After the token check, tracks the tap and asks the listener for map picking with the
        // "top_tab_map_choose_t" entrance id.
        commonAddressView.setDragMapClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectParam.getUserInfoCallback.getToken())) {
                    requestLocation();
                    return;
                }
                DestinationConfirmTracker.trackDragMapClick(selectParam);
                if (addressSelectedListener != null) {
                    addressSelectedListener.onSelect("top_tab_map_choose_t");
                }

            }
        });
    }

    /**
     * Handles taps on list rows: tracks them, then either completes the pick or asks the presenter
     * for details first.
     */
    private final PoiListAdapter.ViewListener poiSelectedListener = new PoiListAdapter.ViewListener() {

        @Override
        public void onItemAction(boolean recommend, RpcPoi address, RpcRecSug.RecSugInfo recSugInfo, int index, int subIndex) {
            if (address != null) {
                // Elapsed time is measured from the first page's display; for example, shown at
                // 1000 ms and tapped at 3500 ms gives 2500 ms.
                long l = System.currentTimeMillis();
                long elapseTime = l - showStartTime;
                if (recommend) {
                    PoiSelectTrackUtil.trackRecPoiClick(selectParam, index, elapseTime, address);
                } else {
                    PoiSelectTrackUtil.trackSugPoiClick(selectParam, index, subIndex, elapseTime, selectParam.query, address);
                }
            }

            RpcRecSug.RecSugInfo info = recSugInfo;

            // Direct-select rows need no detail request: HOME and COMPANY pickers save the place
            // through the presenter, and other types stamp the searchId on the place and pass it
            // on at once.
            if (info.directSelect) {
                if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
                    presenter.savePoi(selectParam, address);
                } else {
                    address.base_info.searchId = info.searchId;
                    addressSelectedListener.onSelect(address, recommend);
                }
            } else {
                // The flag is kept because the detail result returns later through selectPoi,
                // which passes it on with the place.
                pickedRecommend = recommend;
                presenter.requestPoiInfo(selectParam, address);
            }

            // Every tapped non-null place is reported to the map tracker, whichever branch ran.
            if (poiTracker != null && address != null) {
                poiTracker.reportSelection(selectParam, address, null);
            }
        }
    };

    /**
     * Row actions such as delete go to presenter.clearPoi; the adapter decides when a row offers
     * one.
     */
    private final PoiListAdapter.PoiActionListener itemListener = new PoiListAdapter.PoiActionListener() {
        @Override
        public void onPoiAction(RpcPoi address) {
            presenter.clearPoi(selectParam, address);
        }
    };

    /**
     * The adapter doubles as the list's scroll listener; calling this again replaces both.
     */
    public void initListAdapter() {
        poiAdapter = new PoiListAdapter(getContext(), true);
        poiAdapter.setViewListener(poiSelectedListener);
        poiAdapter.setActionListener(itemListener);
        listView.setAdapter(poiAdapter);
        listView.setOnScrollListener(poiAdapter);
    }

    /**
     * Keeps the caller's param object rather than a copy and writes the address type onto it
     * before searching.
     */
    public void startSearch(int type, PoiSelectParam selectParam, String key) {
        this.selectParam = selectParam;
        this.selectParam.addressType = type;
        search(key);
    }

    /**
     * Debounces typing: the query is stored at once, but the presenter request runs later through
     * queryHandler.
     */
    public void search(final String key) {
        selectParam.query = key;
        // Dropping any pending query first means only the latest text is ever sent.
        queryHandler.removeMessages(queryMsgWhat);
        Message msg = Message.obtain();
        msg.obj = key;
        msg.what = queryMsgWhat;
        long curTime = System.currentTimeMillis();
        // For example, with the last call at 1000 ms: a call at 1700 ms is 700 ms later and runs
        // now, while a call at 1400 ms is 400 ms later and runs at 1999 ms. The first call runs at
        // once, since lastQueryTime starts at 0.
        if (curTime - lastQueryTime > queryDelayMs) {
            queryHandler.sendMessage(msg);
        } else {
            queryHandler.sendMessageDelayed(msg, queryDelayMs);
        }

        lastQueryTime = curTime;
    }

    public void setCommonAddressViewShow(boolean show) {
        commonAddressHeader.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Favorites follow isShowCommonAddress. The drag-map shortcut shows only when the destination
     * map switch is on, the V6 entrance flag is set, favorites are hidden, the type is END and the
     * language is not "en-US".
     */
    public void updateCommonAddressVisibility() {
        commonAddressView.setCommonAddressVisibility(selectParam.isShowCommonAddress ? VISIBLE : GONE);
        commonAddressView.setDragMapVisibility(!AddressSwitchUtil.isDestinationMapEnabled() || !selectParam.isDispalyDestinationMapEntranceV6 || selectParam.isShowCommonAddress || selectParam.addressType != PoiSelectParam.SelectPoiSearchAddressType.END || "en-US".equals(MapConfig.getInstance().getLanguage()) ? GONE : VISIBLE);
        // The show event is tracked only when the shortcut actually ended up visible.
        if (commonAddressView.getDragMapLayout() != null && commonAddressView.getDragMapLayout().getVisibility() == View.VISIBLE) {
            DestinationConfirmTracker.trackDragMapShow(selectParam);
        }
    }

    //region SUG
    public void setAddressSugTips(TipsInfo tipsInfo) {
        if (sugTipsText == null) {
            return;
        }
        // content_color and background_color must be strings Color.parseColor accepts, or it
        // throws IllegalArgumentException; when tips are hidden, the tips layout keeps its last
        // background.
        if (tipsInfo != null && !TextUtils.isEmpty(tipsInfo.content)) {
            sugTipsText.setText(tipsInfo.content);
            sugTipsText.setTextColor(Color.parseColor(tipsInfo.content_color));
            tipsLayout.setBackgroundColor(Color.parseColor(tipsInfo.background_color));
            sugTipsLine.setVisibility(VISIBLE);
            sugTipsText.setVisibility(VISIBLE);
        } else {
            sugTipsLine.setVisibility(GONE);
            sugTipsText.setVisibility(GONE);
        }
    }
    //endregion

    public void setHomeAddress(RpcCommonPoi homeAddress) {
        this.homeAddress = homeAddress;
        if (commonAddressView != null) {
            commonAddressView.setHome(homeAddress);
        }
    }

    public void setCompanyAddress(RpcCommonPoi companyAddress) {
        this.companyAddress = companyAddress;
        if (commonAddressView != null) {
            commonAddressView.setCompany(companyAddress);
        }
    }

    public void setCommonAddressList(ArrayList<RpcPoi> commonAddressList) {
        this.commonAddressList = commonAddressList;
        if (commonAddressView != null) {
            commonAddressView.setCommonAddress(commonAddressList);
        }
    }

    /**
     * fromSearch sends the key to the presenter; otherwise the cached recSug and the home and
     * company addresses are shown again without a request.
     */
    public void refresh(boolean fromSearch, String key, boolean isFromEdit) {
        if (fromSearch) {
            // Trimming means a key of only spaces, such as "  ", counts as empty and loads
            // recommendations.
            key = key == null ? null : key.trim();
            setPoweredBy("");
            // Clears the report button; type 2 marks an empty key and 1 a typed one, though the
            // button stays hidden because locate is false.
            showWrongReportButton(false, TextUtils.isEmpty(key) ? 2 : 1);
            if (TextUtils.isEmpty(selectParam.departure_time)) {
                // Fills a missing departure time with the current time in whole seconds, for
                // example 12,345,678 ms becomes "12345".
                selectParam.departure_time = String.valueOf(System.currentTimeMillis() / 1000L);
            }
            if (TextUtils.isEmpty(key)) {
                presenter.loadPoi(selectParam);
            } else {
                presenter.savePoiRemark(selectParam, key, isFromEdit);
            }
        } else {
            // With no cached recSug the list is set with null info and rows and an empty language.
            RpcRecSug.RecSugInfo recSugInfo = recSug == null ? null : recSug.getRecSugInfo();
            ArrayList<RpcPoi> pois = recSug == null ? null : recSug.getPoiList();
            String lang = recSug != null ? recSug.lang : "";
            setPoiList(true, recSugInfo, pois, lang);
            setHomeAddress(homeAddress);
            setCompanyAddress(companyAddress);
        }
    }

    public void setAddressPresenter(PoiSelectPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows only the list, hiding progress, the overlay and the error view.
     */
    public void showList() {
        progressLayout.setVisibility(View.GONE);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the backup switch's visibility and state and replaces its click listener on every call.
     */
    public void setBackupServerSwitchShow(boolean isBackup, boolean backupState, FragmentManager fragmentManager) {
        if (isBackup) {
            backupServerLayout.setVisibility(VISIBLE);
            backupServerLayout.setBackupServerSwitch(backupState);
        } else {
            backupServerLayout.setVisibility(GONE);
        }

        backupServerLayout.setBackupServiceClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the switch off needs confirmation in a dialog the user must answer,
                // which sends false to the presenter only on OK; turning it on takes effect at
                // once.
                if (backupServerLayout.getBackupServerOn()) {
                    new AlertDialogFragment.Builder(getContext())
                            .setTitle(getContext().getString(R.string.sync_dialog_title_msg))
                            .setMessage(getContext().getString(R.string.sync_dialog_content_msg))
                            .setNegativeButton(getContext().getString(R.string.sync_dialog_cancel_msg), new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClick(AlertDialogFragment dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.sync_dialog_ok_msg, new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClick(AlertDialogFragment dialog, View view) {
                                    dialog.dismiss();
                                    backupServerLayout.setBackupServerSwitch(false);
                                    presenter.setHomeCompanySwitch(selectParam, false);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show(fragmentManager, "sync_dialog_close_tag");
                } else {
                    backupServerLayout.setBackupServerSwitch(true);
                    presenter.setHomeCompanySwitch(selectParam, true);
                }
            }
        });
    }

    /**
     * Reads the same switch state as getBackupAddressSwitch.
     */
    public boolean isBackupServerOn() {
        return backupServerLayout.getBackupServerOn();
    }

    public void setBackupAddressSwitch(boolean isOn) {
        this.backupServerLayout.setBackupServerSwitch(isOn);
    }

    public boolean getBackupAddressSwitch() {
        return this.backupServerLayout.getBackupServerOn();
    }

    /**
     * Shows a page of places, or appends one when isFirstPage is false; the header rows follow the
     * page flag.
     */
    public void setPoiList(boolean isFirstPage, RpcRecSug.RecSugInfo recSugInfo, ArrayList<RpcPoi> poiList, String lang) {
        this.isFirstPage = isFirstPage;
        if (isFirstPage) {
            // Only the first page resets the display time, so taps on later pages report time
            // since the first page appeared.
            showStartTime = System.currentTimeMillis();
        }
        // Location and scene header rows belong only to the first page. Appending later pages
        // hides the location row and the extra header.
        setLocationViewShow(isFirstPage && selectParam.isShowLocation);
        setHeaderExtraViewShow(isFirstPage);
        this.poiList = poiList;
        showList();
        // Falls back to creating the adapter if none exists, wiring it the same way
        // initListAdapter does.
        if (poiAdapter == null) {
            poiAdapter = new PoiListAdapter(getContext(), true);
            poiAdapter.setViewListener(poiSelectedListener);
            poiAdapter.setActionListener(itemListener);
            poiAdapter.setData(isFirstPage, poiList, recSugInfo);
            listView.setAdapter(poiAdapter);
            listView.setOnScrollListener(poiAdapter);
        } else {
            poiAdapter.setData(isFirstPage, poiList, recSugInfo);
            poiAdapter.notifyDataSetChanged();
        }
        // 切换堆叠方向使列表回到顶部
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }
        listView.setStackFromBottom(false);
    }

    /**
     * Shows only the progress view, hiding the overlay, the error view and the list.
     */
    public void showLoading() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the search-failure state: updateFooterView first picks the scene overlay, which then
     * replaces the error view if one exists.
     */
    public void showSearchError() {
        showWrongReportButton(false, 1);
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        updateFooterView();
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorText(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
            // The add-address action is offered only when reporting is enabled for the current
            // parameters.
            AddressParam addressParam = AddressParamConverter.toAddressParam(selectParam);
            emptyView.setAddAddressVisable(AddressSwitchUtil.isReportEnabled(addressParam));
        }
    }


    /**
     * Shows the given error text with the add-address action hidden, and leaves the overlay as it
     * is.
     */
    public void showErrorMessage(boolean isNetwork, String error) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setErrorText(error);
        emptyView.setAddAddressVisable(false);
    }

    public void setAddressSelectedListener(OnAddressSelectedListener listener) {
        this.addressSelectedListener = listener;
    }

    public void setHeaderExtraViewShow(boolean show) {
        if (headerExtraView != null) {
            // The scene header is shown on the first page and hidden otherwise.
            headerExtraView.setVisibility(show ? View.VISIBLE : GONE);
        }
    }

    /**
     * Tips show only when requested and when no scene header is set.
     */
    public void setTipsLayoutViewShow(boolean show) {
        tipsLayout.setVisibility(show && headerExtraView == null ? VISIBLE : GONE);
    }

    /**
     * The bar is hidden without tips or with a scene header; its switch callback tracks the toggle
     * and a tap on its content opens destination confirm.
     */
    public void setTopTip(TipsBarInfo topTipsInfo, String translationLang, String poiId) {
        if (topTipView == null) return;
        topTipView.setVisibility(topTipsInfo != null && headerExtraView == null ? View.VISIBLE : View.GONE);
        topTipView.setData(topTipsInfo, translationLang, b -> openSearchPage(poiId, b), v -> openSearchFromTip(poiId, v));
    }

    /**
     * Used as a Kotlin callback, so it returns Unit; it only tracks the toggle.
     */
    private Unit openSearchPage(String poiId, Boolean needPickUpFromTop) {
        SearchConfirmTrack.Companion.trackSugTipsbarSwitch(selectParam, poiId, needPickUpFromTop);
        return null;
    }

    /**
     * Needs hostActivity set; starts destination confirm with request code 11135 and the
     * "top_tip_content_search_entrance" entrance id, then tracks the tap.
     */
    private void openSearchFromTip(String poiId, View v) {
        AddressSdk.getInstance(hostActivity.getApplicationContext()).startDestinationConfirm(hostActivity,
                selectParam, 11135, "top_tip_content_search_entrance");
        SearchConfirmTrack.Companion.trackSugTipsbarClick(selectParam, poiId);
    }

    /**
     * Hidden when not wanted or when no user callback exists; otherwise the show time is stored
     * under the switch key joined with the user id.
     */
    public void setSearchRecordView(Boolean needShow) {
        if (searchRecordView == null) return;
        if (!needShow || selectParam == null || selectParam.getUserInfoCallback == null) {
            searchRecordView.setVisibility(GONE);
            return;
        }
        PreferenceFactory.getInstance().getStore(AddressConstants.SEARCH_RECORD_SWITCH_KEY)
                .putLong(AddressConstants.SEARCH_RECORD_SWITCH_KEY + selectParam.getUserInfoCallback.getUserId(), System.currentTimeMillis());
        searchRecordView.setVisibility(VISIBLE);
        // A tap flips the current state, updates the button at once and then tells the presenter,
        // passing the view along.
        searchRecordView.setOnSwitchListener((v) -> {
            boolean on = !searchRecordView.isSwitchOn();
            searchRecordView.setSwitchBtn(on);
            presenter.setSearchRecordSwitch(selectParam, on, searchRecordView);
        });
    }

    /**
     * Result callbacks: a place alone (location row), a place with its recommended flag, no
     * arguments (a favorite was added), or an entrance id asking for map picking.
     */
    public interface OnAddressSelectedListener {
        void onSelect(RpcPoi address);

        void onSelect(RpcPoi address, boolean isRecommended);

        void onSelect();

        void onSelect(String entranceId);
    }

    /**
     * Changes visibility only when it differs, switching between VISIBLE and GONE.
     */
    public void setVisibile(boolean show) {
        if (show && getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        } else if (!show && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * Removes the footer first so it is never added twice; an empty URL leaves it removed.
     */
    public void setPoweredBy(String url) {
        footerHelper.removeFooter(FooterManager.FooterPosition.TYPE_TRAILING, poweredByGoogleView);
        if (!TextUtils.isEmpty(url)) {
            footerHelper.addFooter(FooterManager.FooterPosition.TYPE_TRAILING, poweredByGoogleView);
            ImageView googleImg = poweredByGoogleView.findViewById(R.id.powered_by_img);
            // Loads with the application context; the same bundled drawable serves as placeholder
            // and as error image.
            Glide.with(getContext().getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.one_address_powered_by_google_on_white)
                    .error(R.drawable.one_address_powered_by_google_on_white)
                    .into(googleImg);
        }
    }

    /**
     * Always hides the button and removes the spacer first, so calling with locate false clears
     * them.
     */
    public void showWrongReportButton(boolean locate, final int addressType) {
        footerHelper.removeFooter(FooterManager.FooterPosition.TYPE_MIDDLE, blankView);
        wrongReportButton.setVisibility(View.GONE);
        if (locate) {
            AddressParam addressParam = AddressParamConverter.toAddressParam(selectParam);
            if (AddressSwitchUtil.isReportEnabled(addressParam)) {
                // Type 2 is tracked as the recommendation list and any other value as the
                // suggestion list, both on show and on tap.
                if (addressType == 2) {
                    AddressTrack.trackMapReportRecShow(1);
                } else {
                    AddressTrack.trackMapReportSugShow(1);
                }

                wrongReportButton.setVisibility(View.VISIBLE);
                // The spacer footer is added with the button and moved down 5 pixels.
                footerHelper.addFooter(FooterManager.FooterPosition.TYPE_MIDDLE, blankView);
                blankView.setTranslationY(5);
                wrongReportButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressType == 2) {
                            AddressTrack.trackMapReportRecClick(1);
                        } else {
                            AddressTrack.trackMapReportSugClick(1);
                        }
                        AddressTrack.trackMapReportClick();
                        showReportDialog();
                    }
                });
            }
        }
    }

    /**
     * Removes the map entrance footer, then adds it back with a fresh click listener only when
     * asked.
     */
    public void setSearchType(boolean isShowDestMapEntrance) {
        footerHelper.removeFooter(FooterManager.FooterPosition.TYPE_LEADING, mapSelectEntrance);
        if (isShowDestMapEntrance) {
            DestinationConfirmTracker.trackMapSelectEntranceShow(selectParam, selectParam.query);
            footerHelper.addFooter(FooterManager.FooterPosition.TYPE_LEADING, mapSelectEntrance);
            mapSelectEntrance.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DestinationConfirmTracker.trackMapSelectEntranceClick(selectParam, selectParam.query);
                    if (addressSelectedListener != null) {
                        // Asks the listener for map picking with the "sug_bottom_map_choose_t"
                        // entrance id.
                        addressSelectedListener.onSelect("sug_bottom_map_choose_t");
                    }
                }
            });
        }
    }

    /**
     * Bottom sheet with two report reasons; runs only while the host activity is alive.
     */
    private void showReportDialog() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            final String addAddressText = getResources().getString(R.string.poi_one_address_add_address);
            final String wrongAddressText = getResources().getString(R.string.poi_one_address_address_wrong);
            getResources().getString(R.string.poi_one_address_report_other);

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_report_reasons, null);
            final Dialog dialog = new LightNoTitleDialog(hostActivity);
            // Rows are matched by their text, so the list order and the two strings decide which
            // report opens.
            List<String> reasons = new ArrayList<>();
            reasons.add(addAddressText);
            reasons.add(wrongAddressText);

            ReasonAdapter reasonAdp = new ReasonAdapter(hostActivity, reasons);
            ListView reasonList = contentView.findViewById(R.id.reason_list);
            reasonList.setAdapter(reasonAdp);

            reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int reason, long id) {
                    if (view != null) {
                        String reasonStr = reasons.get(reason);

                        if (!TextUtils.isEmpty(reasonStr)) {
                            // Adding a place goes to PoiReportHelper; a wrong address opens
                            // ReportPoiActivity with the param and the current poiList.
                            if (addAddressText.equals(reasonStr)) {
                                AddressTrack.trackChooseReportType(0);
                                PoiReportHelper.reportPoi(hostActivity, selectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
                            } else if (wrongAddressText.equals(reasonStr)) {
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

            // The window is widened to full width and pinned to the bottom before the dialog is
            // shown.
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
            dialog.show();

            // The cancel button is wired after show; it only dismisses.
            TextView cancelButton = contentView.findViewById(R.id.reason_cancel);

            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            cancelButton.setBackgroundResource(R.drawable.reason_cancel);
        }
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Does nothing without a param, a manager callback or a live activity; a missing current
     * address sends 0 for both coordinates.
     */
    public void requestLocation() {
        if (selectParam == null || selectParam.managerCallback == null || hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        selectParam.managerCallback.login(hostActivity, selectParam.currentAddress != null ? selectParam.currentAddress.lat : 0, selectParam.currentAddress != null ? selectParam.currentAddress.lng : 0, hostActivity.getPackageName());
    }

    /**
     * Stores the scene, the param and the cached response, then inserts the scene header; call it
     * before refresh(false, ...) so there is data to replay.
     */
    public void setScene(int scene, PoiSelectParam param, RpcRecSug switchResponse) {
        this.scene = scene;
        this.selectParam = param;
        this.recSug = switchResponse;
        addExtraHeaderView();
    }

    /**
     * The header is inserted hidden at index 0 and only when it has no parent, so the same view is
     * never added twice; setPoiList shows it on the first page.
     */
    private void addExtraHeaderView() {
        headerExtraView = SceneViewProvider.getInstance().getHeaderView(scene);
        if (headerExtraView != null && headerExtraView.getParent() == null) {
            headerExtraView.setVisibility(GONE);
            headerView.addView(headerExtraView, 0);
        }
    }

    /**
     * Swaps the scene overlay: with none from the provider the old one is removed, a new one
     * replaces the old at full size but hidden, and the same view is left alone.
     */
    private void updateFooterView() {
        View footer = SceneViewProvider.getInstance().getEmptyView(scene);
        RelativeLayout parent = findViewById(R.id.way_point_list_container);

        if (footer == null) {
            if (null != overlayView) {
                parent.removeView(overlayView);
                overlayView = null;
            }
        } else if (!footer.equals(overlayView)) {
            if (null != overlayView) {
                parent.removeView(overlayView);
            }
            overlayView = footer;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parent.addView(overlayView, params);
            overlayView.setVisibility(GONE);
        }
    }

    /**
     * Hides the list and shows the overlay if one exists, otherwise the error view.
     */
    public void showEmptyState() {
        listView.setVisibility(GONE);
        if (overlayView != null) {
            overlayView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnEmptyAddressListener(EmptyView.EmptyAddressListener listener) {
        this.emptyAddressListener = listener;
    }

    /**
     * Drops the overlay on detach; the next updateFooterView adds it back.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (overlayView != null) {
            RelativeLayout parent = findViewById(R.id.way_point_list_container);
            parent.removeView(overlayView);
            overlayView = null;
        }
    }

    /** The details of a picked place came: the pick goes on as a direct pick would. */
    public void selectPoi(RpcPoi poi) {
        if (addressSelectedListener != null) {
            addressSelectedListener.onSelect(poi, pickedRecommend);
        }
    }

    /**
     * Relies on the adapter created in initView.
     */
    public void removePoi(RpcPoi poi) {
        poiAdapter.removePoi(poi);
    }
}
