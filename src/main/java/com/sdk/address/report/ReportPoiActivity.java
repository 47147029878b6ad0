/*
 * Shows a place-search screen where the user picks a wrong address to report, or reports a new
 * place when a search finds nothing. onCreate reads a PoiSelectParam and an optional list of
 * places from the intent, adjusts a copy of the parameter for this screen, and wires a header
 * view, a bottom list container and a PoiSelectPresenter together. Typing in the header starts a
 * search in the list container. The presenter calls back through the AddressView methods, most of
 * which forward to the container or do nothing. Picking a place or tapping add-address calls
 * PoiReportHelper.reportPoi. A broadcast receiver registered at the end of onCreate closes the
 * screen when the report module sends its close action.
 */
package com.sdk.address.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.didi.sdk.keyreport.ReportConstants;
import com.didi.sdk.keyreport.ReportEntry;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.mvp.PoiSelectPresenter;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.PoiSelectBottomAddressListContainer;
import com.sdk.address.widget.PoiSelectCityAndAddressContainer;
import com.sdk.address.widget.PoiSelectHeaderView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 地址纠错地址选择界面
 *
 */
public class ReportPoiActivity extends BaseActivity implements AddressView {
    private static final boolean defaultFlag = false;

    /**
     * Log tag.
     */
    private static final String TAG = ReportPoiActivity.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate; callers must put extras under these exact strings for
     * the lookup to match.
     */
    public static final String poiSelectParamKey = "poi_select_param ";
    public static final String rpcPoiListKey = "rpc_poi_list";
    public static final String searchTargetAddressKey = "search_target_address";

    private PoiSelectBottomAddressListContainer addressListContainer;

    /**
     * Adjusted copy of the intent's parameter, shared by the listeners and loadContentView; it
     * stays null if the intent carried none, and each user checks for that.
     */
    private PoiSelectParam<?, ?> selectParam;

    /**
     * Of these callbacks only address text changes have an effect: they are forwarded to the list
     * container as a search.
     */
    private final PoiSelectHeaderViewListener headerViewListener = new PoiSelectHeaderViewListener() {

        @Override
        public void onCityModeChanged() {

        }

        @Override
        public void showSearchPanel() {

        }

        @Override
        public void setCitySearchEnabled(boolean needRefresh, EditText et) {

        }

        @Override
        public void onCityTextChanged(int source, String query) {

        }

        @Override
        public void onAddressTextChanged(int source, PoiSelectParam searchSelectParam, String query) {
            if (addressListContainer != null) {
                addressListContainer.startSearch(source, searchSelectParam, query);
            }
        }

    };

    /**
     * Only the two-argument onSelect acts; the other overloads leave a selection without effect on
     * this screen.
     */
    private final PoiSelectBottomAddressListContainer.OnAddressSelectedListener addressSelectedListener = new PoiSelectBottomAddressListContainer.OnAddressSelectedListener() {

        @Override
        public void onSelect() {

        }

        @Override
        public void onSelect(RpcPoi poi) {
        }

        @Override
        public void onSelect(RpcPoi poi, boolean isDetail) {
            // A place without base info is ignored; tracking needs a non-empty poi_id, but the
            // report is sent even when poi_id is empty.
            if (poi != null && poi.base_info != null) {
                if (!TextUtils.isEmpty(poi.base_info.poi_id)) {
                    AddressTrack.trackChooseReportPoi(poi.base_info.poi_id);
                }
                PoiReportHelper.reportPoi(ReportPoiActivity.this, selectParam, ReportEntry.DetailPageType.TYPE_REPORT_ERROR, poi.base_info);
            }
        }

        @Override
        public void onSelect(String terminalPoi) {

        }
    };

    /**
     * Unregisters itself on the first broadcast it receives, whatever the action, and finishes the
     * activity only for the close-report action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Unregistering first sets receiver to null, so the later call from onDestroy does
            // nothing.
            unregisterPoiReceiver();
            if (action.equals(ReportConstants.ACTION_CLOSE_REPORT)) {
                finish();
            }
        }
    };

    /**
     * Can be called more than once: after the first call receiver is null, and an
     * IllegalArgumentException from a receiver that is not registered is ignored.
     */
    private void unregisterPoiReceiver() {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPoiReceiver();
    }

    /**
     * Tapping add-address in the empty state sends a new-place report with no selected place.
     */
    private final EmptyView.EmptyAddressListener<Object> emptyAddressListener = new EmptyView.EmptyAddressListener<Object>() {

        @Override
        public void onAddressClick(Object poi) {

        }

        @Override
        public void onAddAddressClick() {
            PoiReportHelper.reportPoi(ReportPoiActivity.this, selectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_select);
        getContentLayout().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.poi_select_content_view_bg_color, null));
        setToolbarLineVisibility(View.VISIBLE);
        setToolbarVisibility(View.VISIBLE);
        setTitle(getString(R.string.poi_one_address_address_wrong));

        // Back and cancel buttons are hidden; the toolbar set above provides the title.
        findViewById(R.id.poi_select_back_view).setVisibility(View.GONE);
        findViewById(R.id.poi_select_cancel_button).setVisibility(View.GONE);
        PoiSelectHeaderView headerView = findViewById(R.id.poi_select_header_view);
        addressListContainer = findViewById(R.id.poi_select_bottom_address_list_view);
        // The header is sized to its content, with 10dp padding left, right and bottom and none on
        // top.
        headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int i10Dp = DisplayUtil.dpToPx(this, 10);
        headerView.setContentPadding(i10Dp, 0, i10Dp, i10Dp);
        headerView.setPoiSelectHeaderViewListener(headerViewListener);

        Intent intent = getIntent();
        // Works on the result of copy() rather than the deserialized object, then changes it for
        // this screen: no search-text callback, home/company, common addresses, map entrance or
        // location entries, plus a report-specific hint.
        selectParam = (PoiSelectParam) intent.getSerializableExtra(poiSelectParamKey);
        selectParam = selectParam == null ? null : selectParam.copy();
        if (selectParam != null) {
            selectParam.searchTextCallback = null;
            selectParam.hideHomeCompany = true;
            selectParam.isShowCommonAddress = false;
            selectParam.isDispalyDestinationMapEntranceV6 = false;
            selectParam.isShowLocation = false;
            selectParam.searchHint = getResources().getString(R.string.poi_one_address_enter_address_to_search);
            // Home and company types are rewritten to END before the parameter reaches the header
            // and list, and therefore before any report reads addressType.
            if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME || selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
                selectParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.END;
            }
            // searchTargetAddress is filled from the separate parcelable extra only when the
            // copied parameter has none.
            if (selectParam.searchTargetAddress == null) {
                selectParam.searchTargetAddress = intent.getParcelableExtra(searchTargetAddressKey);
            }
            headerView.setPoiSelectParam(selectParam);
            headerView.setSearchText(selectParam.query, false);
        }
        // City selection is turned off, and the search box gets 14.5dp right padding and a 10dp
        // left margin; each step is skipped if the view it needs is absent.
        PoiSelectCityAndAddressContainer cityAndAddressContainer = headerView.getCurrentFocusCityAddressItem();
        View editText = null;
        if (cityAndAddressContainer != null) {
            cityAndAddressContainer.setCitySelectEnable(false);
            editText = cityAndAddressContainer.getSearchAddressEditTextErasable();
        }
        ViewGroup.LayoutParams editLayoutParams = null;
        if (editText != null) {
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), DisplayUtil.dpToPx(this, 14.5f), editText.getPaddingBottom());
            editLayoutParams = editText.getLayoutParams();
        }
        // instanceof is also false for null, so this covers the case where no edit text was found.
        if (editLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) editLayoutParams;
            mp.setMargins(i10Dp, mp.topMargin, mp.rightMargin, mp.bottomMargin);
        }

        // Without a parameter the presenter is created as non-global.
        final PoiSelectPresenter presenter = new PoiSelectPresenter(selectParam != null && selectParam.isGlobalRequest, getApplicationContext(), this);
        presenter.showMessage(hashCode());

        // A non-empty list of places is wrapped in an RpcRecSug so it can be shown without a
        // request; a missing or empty list leaves rpcRecSug null.
        ArrayList<RpcPoi> rpcPoiArrayList = (ArrayList<RpcPoi>) intent.getSerializableExtra(rpcPoiListKey);
        RpcRecSug rpcRecSug = null;
        if (rpcPoiArrayList != null && !rpcPoiArrayList.isEmpty()) {
            rpcRecSug = new RpcRecSug();
            rpcRecSug.result = rpcPoiArrayList;
        }
        addressListContainer.setScene(this.hashCode(), selectParam, rpcRecSug);
        addressListContainer.setLocationViewShow(false);
        addressListContainer.setCommonAddressViewShow(false);
        addressListContainer.setHostActivity(this);
        addressListContainer.setAddressPresenter(presenter);
        addressListContainer.setAddressSelectedListener(addressSelectedListener);
        addressListContainer.setOnEmptyAddressListener(emptyAddressListener);
        addressListContainer.setTipsLayoutViewShow(false);
        addressListContainer.addHeaderView(createWrongAddressView());
        addressListContainer.setDeleteEnable(false);
        // With no preset list, loadContentView starts a normal refresh; otherwise the preset list
        // is shown 100 ms later, posted on the list container.
        if (rpcRecSug == null) {
            loadContentView(savedInstanceState);
        } else {
            final RpcRecSug recSug = rpcRecSug;
            addressListContainer.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showRecSuggestions(recSug);
                }
            }, 100);
        }

        // The receiver is registered only after all views are set up; unregisterPoiReceiver and
        // onDestroy undo it.
        registerReceiver(receiver, new IntentFilter(ReportConstants.ACTION_CLOSE_REPORT));
    }

    /**
     * Preset suggestions are always shown as scrollable, with the info, places and language taken
     * from the wrapped RpcRecSug.
     */
    private void showRecSuggestions(RpcRecSug rpcRecSug) {
        addressListContainer.setPoiList(true, rpcRecSug.getRecSugInfo(), rpcRecSug.getPoiList(), rpcRecSug.lang);
    }

    /**
     * Header row added on top of the list: one bold line, ellipsized at the end, with 14dp padding
     * on every side.
     */
    private View createWrongAddressView() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtil.dpToPx(this, 14);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.poi_one_address_select_wrong_address);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.poi_one_address_text_middle));
        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.poi_one_address_text_normal, null));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // The first argument is true only on a fresh start, not on recreation; the query is passed
        // once and a null parameter sends an empty string.
        if (addressListContainer != null) {
            addressListContainer.refresh(savedInstanceState == null, selectParam == null ? "" : selectParam.query, defaultFlag);
        }
        if (selectParam != null) {
            selectParam.query = null; //首次创建被使用过，需要置空
        }
    }

    @Override
    public void showContentView() {
        if (addressListContainer != null) {
            addressListContainer.showList();
        }
    }

    /**
     * The empty overrides from here on leave those presenter callbacks without any effect on this
     * screen.
     */
    public void setContentEnabled(boolean flag) {

    }

    public void onReloadRequested() {

    }

    @Override
    public void updatePoi(int type, RpcPoi poi) {

    }

    @Override
    public void showCity(RpcCity city) {
    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> rpcPoiList) {
    }

    @Override
    public void updateHomeAddress(RpcCommonPoi commonPoi) {
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String query, String lang) {

    }

    @Override
    public void onFlagChanged(boolean supportTips) {

    }

    /**
     * Results from the presenter replace the list contents, including any preset list shown at
     * start.
     */
    @Override
    public void showRecSug(boolean scrollable, RpcRecSug.RecSugInfo query, ArrayList<RpcPoi> poiList, String lang) {
        if (addressListContainer != null) {
            addressListContainer.setPoiList(scrollable, query, poiList, lang);
        }
    }

    @Override
    public void setScrollable(boolean scrollable, boolean poiSelect) {

    }

    public void setResultCount(int resultCount) {

    }

    @Override
    public void updateCompanyAddress(RpcCommonPoi commonPoi) {

    }

    public void setCommonAddressVisible(boolean show) {

    }

    @Override
    public void setLoading(boolean show) {

    }

    @Override
    public void showTips(TipsInfo tipsInfo) {

    }

    @Override
    public void showError(boolean show, String errorMsg) {
        if (addressListContainer != null) {
            addressListContainer.showErrorMessage(show, errorMsg);

        }
    }

    public void showEmptyState() {
        if (addressListContainer != null) {
            addressListContainer.showEmptyState();
        }
    }

    @Override
    public void setStatus(boolean isPickPage, int status) {

    }

    /**
     * Clearing the search shows the container's search-error state instead of the list.
     */
    @Override
    public void clearSearch() {
        if (addressListContainer != null) {
            addressListContainer.showSearchError();
        }
    }

    /**
     * Hiding the no-result state is done by showing the list again, the same call that
     * showContentView makes.
     */
    @Override
    public void hideNoResult() {
        if (addressListContainer != null) {
            addressListContainer.showList();
        }
    }

    /**
     * The presenter's message is shown as the powered-by text in the list container.
     */
    @Override
    public void showMessage(String msg) {
        if (addressListContainer != null) {
            addressListContainer.setPoweredBy(msg);
        }
    }

    /**
     * A detail place is removed from the list rather than shown in detail.
     */
    @Override
    public void showPoiDetail(RpcPoi detailPoi) {
        if (addressListContainer != null) {
            addressListContainer.removePoi(detailPoi);
        }
    }

    @Override
    public void showResultView() {
        showContentView();
    }

    /**
     * Always true, so the container may show the empty state whose add-address action reaches
     * emptyAddressListener.
     */
    @Override
    public boolean canShowEmptyView() {
        return true;
    }

    @Override
    public void setTipsVisible(boolean visible) {

    }

    /** A search with no result offers to report the place as new. */
    @Override
    public void notifyOperationStatus(int status) {
        // Only status 2 is acted on; every other status value is ignored.
        if (status == 2) {
            showEmptyState();
        }
    }

    @Override
    public void showCityList() {

    }

    @Override
    public void hideCityList() {

    }

    @Override
    public void requestLocation() {

    }

    @Override
    public void setBackupServerOn(boolean isOn) {

    }
}
