/*
 * Runs the destination-confirm screen: a header with a city field and an address field, and a body
 * that switches between a child CityFragment list and a bottom address list, with a
 * voice-assistant suggestion controller on top. onViewCreated reads the serialized PoiSelectParam
 * and RpcRecSug from the arguments and wires the header, the city fragment, the bottom list
 * container and a PoiSearchPresenter that gets this fragment as its view. Header text changes
 * either filter the city list or start a search in the bottom container, and the presenter's
 * callbacks are forwarded to that container. The fields poiSelectParam, searchSessionId and
 * searchText are shared between the header listener, the lifecycle methods and these callbacks.
 * Both listener setters must be called before onViewCreated, because the container receives the
 * selection listener and onShown fires there.
 */
package com.sdk.address.address.confirm.destination;

import com.sdk.address.util.AddressUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.peltelin.driver.util.MainHandlerUtils;
import com.didi.sdk.business.api.PreferenceFactory;
import com.sdk.address.AddressSession;
import com.sdk.address.AddressSessionManager;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.widget.DestinationBottomAddressListContainer;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmHeaderView;
import com.sdk.address.address.mvp.PoiSearchPresenter;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseAddressFragment;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.address.util.VoiceAssistantController;
import com.sdk.address.widget.EmptyView;
import com.sdk.poibase.IdGenerator;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;
import com.sdk.poibase.search.SearchRecordUtil;

import java.util.ArrayList;

/**
 * Most overridden view methods forward directly to the bottom address list container, and several
 * are left empty, so calls to them have no visible effect here.
 */
public class DestinationConfirmFragment extends BaseAddressFragment {

    private static final String TAG = "DestinationConfirmFragment";

    /**
     * Argument keys read in onViewCreated; the PoiSelectParam entry must be present, because
     * onViewCreated writes requestPageNum on it without a null check.
     */
    public static final String ARG_POI_SELECT_PARAM = "mPoiSelectParam";
    public static final String ARG_RPC_REC_SUG_PARAM = "mRpcRecSugParam";
    public static final String ARG_FIRST_ENTER_PARAM = "mFirstEnterOperationParam";

    /**
     * Inflating with a null parent and attachToRoot false returns an unattached view, so layout_
     * attributes on the layout's root are not resolved against the container; the fragment manager
     * attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        return LayoutInflater.from(context).inflate(R.layout.destination_confirm_list_fragment, null, false);
    }

    private DestinationConfirmHeaderView headerView;
    private DestinationConfirmCityAndAddressItem endPoiSearchItem;
    private ViewGroup cityListContainer;
    private DestinationBottomAddressListContainer bottomAddressListContainer;
    private CityFragment cityFragment;

    private PoiSearchPresenter addressPresenter;
    private VoiceAssistantController recSugController;

    private PoiSelectParam poiSelectParam;

    private DestinationActionListener actionListener;
    private DestinationBottomAddressListContainer.AddressSelectedListener addressSelectedListener;

    /**
     * Last query typed in the city field, null until the first change; it is sent with the
     * city-select tracking event.
     */
    private String searchText;
    /**
     * Regenerated in onViewCreated and on each showSearchPanel call, then copied into
     * textSearchSessionID before every header-driven address search, so the searches from one
     * opening of the panel share one ID.
     */
    private String searchSessionId = "";

    /**
     * Tri-state cache: null means not yet computed; once set to true or false it is kept for the
     * life of this fragment instance.
     */
    private Boolean searchRecordShown = null;

    /**
     * The isAdded guard keeps the report call from running with a null activity once the fragment
     * is detached; address clicks from the empty view are ignored.
     */
    private final EmptyView.EmptyAddressListener mEmptyViewListener =
            new EmptyView.EmptyAddressListener() {
                @Override
                public void onAddAddressClick() {
                    if (!isAdded()) {
                        return;
                    }
                    PoiReportHelper.reportPoi(getActivity(), poiSelectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
                }

                @Override
                public void onAddressClick(Object tag) {
                }
            };

    private PoiSelectHeaderViewListener poiSelectHeaderViewListener = new PoiSelectHeaderViewListener() {
        @Override
        public void onCityTextChanged(int searchType, String query) {
            // Stored so that onCitySelected can attach the query that led to the chosen city.
            DestinationConfirmFragment.this.searchText = query;
            PoiSelectTrackUtil.trackSearch(poiSelectParam, query);
            // While the city fragment is not attached, the query is still stored and tracked but
            // not applied as a filter.
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(searchType, query);
            }
        }

        @Override
        public void onAddressTextChanged(int searchType, PoiSelectParam poiSelectParam, String query) {
            // For example, clearing "ab" to an empty string hides the assistant, and typing any
            // character shows it again.
            if (recSugController != null) {
                if (TextUtils.isEmpty(query)) {
                    recSugController.hideAssistant();
                } else {
                    recSugController.showAssistant();
                }
            }
            // The parameter shadows the field: the session ID goes onto the passed object, the
            // query onto the field, and the container searches with the passed object.
            poiSelectParam.textSearchSessionID = searchSessionId;
            DestinationConfirmFragment.this.poiSelectParam.query = query;
            bottomAddressListContainer.startSearch(searchType, poiSelectParam, query);
        }

        @Override
        public void onCityModeChanged() {
            showCityList();
            refreshRecSug();
        }

        @Override
        public void showSearchPanel() {
            // A new ID per opening separates the searches of this opening from earlier ones.
            searchSessionId = IdGenerator.generate(null);
            hideCityList();
            // Each step of the chain is null-checked; the assistant is hidden only when the
            // address field is present and empty.
            if (headerView != null && headerView.getEndPoiSearchItem() != null
                    && headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable() != null) {
                if (TextUtils.isEmpty(headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                    onSearchEmpty();
                }
            }
        }

        @Override
        public void setCitySearchEnabled(boolean isFocus, EditText editText) {
            // The keyboard is shown only when focus is gained while attached; losing focus does
            // nothing here.
            if (isFocus && isAdded()) {
                AddressUtil.showSoftInput(getActivity(), editText);
            }
        }
    };

    /**
     * The order matters: the presenter exists before the container receives it, the container is
     * set up before initRecSugController hands it to the assistant, and the header listener is set
     * last because its callbacks use both.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchSessionId = IdGenerator.generate(null);
        poiSelectParam = (PoiSelectParam) getArguments().getSerializable(ARG_POI_SELECT_PARAM);
        // Forced to 2 on the deserialized object, whatever value the caller serialized.
        poiSelectParam.requestPageNum = 2;
        RpcRecSug rpcRecSug = (RpcRecSug) getArguments().getSerializable(ARG_RPC_REC_SUG_PARAM);
        String firstEnterOperationParam = getArguments().getString(ARG_FIRST_ENTER_PARAM);

        // The application context is passed so that the presenter does not hold the activity.
        addressPresenter = new PoiSearchPresenter(poiSelectParam.isGlobalRequest, getContext().getApplicationContext(), this);

        headerView = getView().findViewById(R.id.destination_confirm_header_view);
        headerView.bindData(poiSelectParam, firstEnterOperationParam);
        headerView.setOnEndOnlyHeaderViewListener(() -> onEndHeaderClicked());
        headerView.findViewById(R.id.destination_back_button).setOnClickListener(v -> onBackClicked(v));
        headerView.findViewById(R.id.destination_cancel_button).setOnClickListener((v) -> onCancelClicked(v));

        endPoiSearchItem = headerView.getEndPoiSearchItem();

        // The city fragment is only configured here; it is placed into this container later by
        // showCityList through the child fragment manager.
        cityListContainer = getView().findViewById(R.id.destination_city_list);
        cityFragment = new CityFragment();
        cityFragment.setProductId(poiSelectParam.productid);
        cityFragment.setFirstClassCity(poiSelectParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(true);
        cityFragment.setCitySelectedListener(city -> onCitySelected(city));
        // currentAddress is optional; without it the city fragment gets no preset city.
        if (null != poiSelectParam.currentAddress) {
            cityFragment.setCity(poiSelectParam.currentAddress.getCity());
        }

        bottomAddressListContainer = getView().findViewById(R.id.destination_bottom_address_list_view);
        bottomAddressListContainer.setSourceData(hashCode(), poiSelectParam, rpcRecSug);
        bottomAddressListContainer.setCommonAddressViewShow(!poiSelectParam.hideHomeCompany);
        bottomAddressListContainer.setHostActivity(getActivity());
        bottomAddressListContainer.initListAdapter();
        bottomAddressListContainer.setAddressPresenter(addressPresenter);
        // The container receives the listener value held right now; a later
        // setAddressSelectedListener call only changes this fragment's field, which updatePoi
        // reads.
        bottomAddressListContainer.setAddressSelectedListener(addressSelectedListener);
        bottomAddressListContainer.setOnEmptyAddressListener(mEmptyViewListener);
        // onShown fires once per view creation, after the bottom container is fully set up.
        if (actionListener != null) {
            actionListener.onShown();
        }

        initRecSugController();
        refreshRecSug();
        headerView.setPoiSelectHeaderViewListener(poiSelectHeaderViewListener);

        // The application context is used here and in onDestroyView so that registration and
        // unregistration go through the same LocalBroadcastManager instance; if getContext is
        // null, registration is skipped.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(
                    recLeftDragReceiver, new IntentFilter("sdk_address_rec_left_drag_action"));
        }
    }

    /**
     * Tapping the end-only header enters edit mode, which hides the city list and focuses the
     * address field.
     */
    private void onEndHeaderClicked() {
        switchEditMode(true);
    }

    private void onBackClicked(View v) {
        PoiSelectTrackUtil.trackBack(poiSelectParam);
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    private void onCancelClicked(View v) {
        PoiSelectTrackUtil.trackCancel(poiSelectParam);
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    /**
     * A null city is tracked with an empty name, then ignored by applyCity.
     */
    private void onCitySelected(RpcCity city) {
        PoiSelectTrackUtil.trackCitySelect(poiSelectParam,
                city == null ? "" : city.name,
                searchText);
        applyCity(city);
    }

    /**
     * The action is checked again in onReceive; any exception from quitting the assistant is
     * logged and swallowed so the broadcast dispatch is not disturbed.
     */
    private final BroadcastReceiver recLeftDragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                try {
                    if (recSugController != null) {
                        recSugController.quitAssistant();
                    }
                } catch (Exception e) {
                    PoiLogger.error("PoiSelectActivity", "recLeftDragBroadcastReceiver e " + (e != null ? e.getMessage() : ""));
                }
            }
        }
    };

    /**
     * Mirrors the registration in onViewCreated; if getContext is null at this point, the
     * unregister step is skipped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(
                    recLeftDragReceiver);
        }
    }

    /**
     * Any previous controller is destroyed before a new one is built, so repeated calls never
     * leave two assistants on the container.
     */
    private void initRecSugController() {
        if (recSugController != null) {
            recSugController.destroyAssistant();
        }
        recSugController = new VoiceAssistantController(getActivity(), TAG);
        recSugController.createAssistant(bottomAddressListContainer);
        recSugController.setSugQueryListener(new VoiceAssistantController.SugQueryListener() {
            @Override
            public void onSugQuery(String query) {
                // A query picked in the assistant is written into the address field and the view
                // is refreshed, which lets that field's own text handling drive the search.
                endPoiSearchItem.setAddressViewEditText(query);
                endPoiSearchItem.refreshAddressView();
            }
        });
        recSugController.setDismissListener(new VoiceAssistantController.DismissListener() {
            @Override
            public void onDismiss() {
                if (getContext() != null) {
                    // On dismiss, SweepView colours are reset to a one-entry array, and only while
                    // a context is still available.
                    SweepView.setColors(getContext().getApplicationContext(), new int[]{-1});
                }
            }
        });
    }

    /**
     * The assistant follows the fragment lifecycle: resumed here, paused in onPause, destroyed in
     * onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (recSugController != null) {
            recSugController.resumeAssistant();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recSugController != null) {
            recSugController.pauseAssistant();
        }
    }

    /**
     * The controller field is not cleared after destroyAssistant, so later calls still reach the
     * destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recSugController != null) {
            recSugController.destroyAssistant();
        }
    }

    /**
     * Shows the assistant; without a controller this does nothing.
     */
    public void refreshRecSug() {
        if (recSugController != null) {
            recSugController.showAssistant();
        }
    }

    public void onSearchEmpty() {
        if (recSugController != null) {
            recSugController.hideAssistant();
        }
    }

    /**
     * Must be called before onViewCreated for the bottom container to receive it.
     */
    public void setAddressSelectedListener(DestinationBottomAddressListContainer.AddressSelectedListener addressSelectedListener) {
        this.addressSelectedListener = addressSelectedListener;
    }

    public void setActionListener(DestinationActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Unlike the header path, this neither sets a session ID nor records the query on the field.
     */
    public void updateSearchResult(int searchType, PoiSelectParam poiSelectParam, String query) {
        bottomAddressListContainer.startSearch(searchType, poiSelectParam, query);
    }

    /**
     * Sets the city and point pair without text; the next method also passes address text to the
     * item.
     */
    public void setCityAndPoiPair(RpcCity city, PoiSelectPointPair poiSelectPointPair) {
        headerView.setCitySelected(city);
        endPoiSearchItem.setPoiSelectPointPairValue(poiSelectPointPair);
    }

    public void setCityAndPoiPairWithText(RpcCity city, PoiSelectPointPair poiSelectPointPair, String text) {
        headerView.setCitySelected(city);
        endPoiSearchItem.setPointPairAndAddress(poiSelectPointPair, text);
    }

    /**
     * PAGE_TYPE_CODE_TWO enters edit mode and PAGE_TYPE_CODE_ONE returns to the city list; any
     * other code is ignored.
     */
    public void onEditStateChanged(int stateCode) {
        if (stateCode == AddressConstants.PAGE_TYPE_CODE_TWO) {
            switchEditMode(true);
        } else if (stateCode == AddressConstants.PAGE_TYPE_CODE_ONE) {
            switchEditMode(false);
        }
    }

    /**
     * Returns early for a null city or a detached fragment, since getActivity is used below.
     */
    private void applyCity(RpcCity city) {
        if (city == null || !isAdded()) {
            return;
        }

        // The session is looked up by the activity's hashCode; when none exists, the city is
        // applied to the views only.
        AddressSession session = AddressSessionManager.getInstance().getSession(getActivity().hashCode());
        if (null != session) {
            session.setCity(city);
        }

        // Compared before the header is updated, so the result reflects the city held before this
        // selection.
        boolean cityChanged = !AddressUtil.isSameCity(city, endPoiSearchItem.getCurrentRpcCity());

        headerView.setCitySelected(city);
        hideCityList();
        bottomAddressListContainer.resetAddressList();
        endPoiSearchItem.setAddressEditViewEnableEdit(true);
        endPoiSearchItem.setSearchAddressTextWatcher(true);
        headerView.updateHeader();
        // Re-selecting the same city keeps the chosen address; choosing a different city clears it
        // with source 3.
        if (cityChanged) {
            endPoiSearchItem.setRpcPoiWithSource(null, 3);
        }
    }

    /**
     * Leaving edit mode clears the address text and shows the city list; entering it enables
     * editing and the text watcher, hides the city list and asks for focus after a 100 ms delay.
     */
    private void switchEditMode(boolean editMode) {
        if (!editMode) {
            endPoiSearchItem.clearAddressText();
            showCityList();
        } else {
            endPoiSearchItem.setAddressEditViewEnableEdit(true);
            endPoiSearchItem.setSearchAddressTextWatcher(true);
            MainHandlerUtils.postDelayed(() ->
                            requestFocusDelayed(),
                    100L);
            hideCityList();
        }
    }

    /**
     * Rechecks the state on the delayed run, since the fragment may detach or the activity finish
     * during the delay.
     */
    private void requestFocusDelayed() {
        if (!isDetached() && !isActivityFinishing() && getActivity() != null && !getActivity().isFinishing()) {
            endPoiSearchItem.requestAddressFocus();
        }
    }

    /**
     * A missing activity counts as finishing.
     */
    public boolean isActivityFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * This hook and the others left empty below it have no effect in this fragment.
     */
    public void onPoiChanged(int requestType, RpcPoi rpcPoi) {

    }

    public void onCityChanged(RpcCity rpcCity) {

    }

    /**
     * Passes the added place to the bottom list as its selected entry.
     */
    public void onPoiAdded(RpcPoi rpcPoi) {
        bottomAddressListContainer.updateSelectedPoi(rpcPoi);
    }

    public void onBannerVisibilityChanged(boolean isHasBanner) {

    }

    public void onStateChanged(int stateCode) {

    }

    public void refreshAddressList() {
        bottomAddressListContainer.refreshAddressList();
    }

    /**
     * Empty, so showResultView, which calls it, also does nothing.
     */
    @Override
    public void showContentView() {

    }

    public void hideLoading() {

    }

    /**
     * HOME and COMPANY use no product line, gather hot cities and clear any preset list; other
     * types use the param's product id, and an empty city list leaves the city fragment's previous
     * list in place.
     */
    @Override
    public void showCityList() {
        bottomAddressListContainer.setVisibility(View.GONE);
        cityListContainer.setVisibility(View.VISIBLE);
        if (poiSelectParam != null
                && (poiSelectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME
                || poiSelectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY)) {
            cityFragment.setProductId(CityFragment.NO_PRODUCTLINE);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(poiSelectParam.productid);
            cityFragment.setGatherHotCity(false);
            ArrayList<RpcCity> cities = poiSelectParam.getCities();
            if (!CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }

        // Placed only while attached; before that the container is made visible but
        // the fragment is not placed into it.
        if (isAdded()) {
            FragmentManager fragmentManager= getChildFragmentManager();
            // Committing after state is saved would throw, so in that case the city fragment is
            // not placed this time; replace keeps repeated calls from stacking copies.
            if (!fragmentManager.isStateSaved() && null != cityFragment) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.destination_city_list, cityFragment)
                        .commit();

            }
        }
    }

    /**
     * Shows the bottom list again in place of the city list.
     */
    @Override
    public void hideCityList() {
        cityListContainer.setVisibility(View.GONE);
        bottomAddressListContainer.setVisibile(true);
    }

    /**
     * The suggestion results go straight into the bottom list.
     */
    @Override
    public void showRecSug(boolean isFullfill, RpcRecSug.RecSugInfo sugInfo, ArrayList<RpcPoi> poiResults, String tip) {
        bottomAddressListContainer.setAddressList(isFullfill, sugInfo, poiResults, tip);
    }

    public void setCommonAddressVisible(boolean visible) {
        bottomAddressListContainer.setCommonAddressViewShow(visible);
    }

    @Override
    public void showTips(TipsInfo tipsInfo) {
        bottomAddressListContainer.setAddressSugTips(tipsInfo);
    }

    @Override
    public void updateHomeAddress(RpcCommonPoi rpcCommonPoi) {
        bottomAddressListContainer.setHomeAddress(rpcCommonPoi);
    }

    @Override
    public void updateCompanyAddress(RpcCommonPoi rpcCommonPoi) {
        bottomAddressListContainer.setCompanyAddress(rpcCommonPoi);
    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> poiList) {
        bottomAddressListContainer.setCommonAddresses(poiList);
    }

    @Override
    public void showError(boolean needUpdateBanner, String tips) {
        bottomAddressListContainer.showErrorMessage(needUpdateBanner, tips);
    }

    /**
     * Hides the city list first so that the no-result state is actually visible.
     */
    public void onNoResult() {
        hideCityList();
        bottomAddressListContainer.showNoResult();
    }

    /**
     * Also hides the city list, then empties the address list.
     */
    public void onSearchReset() {
        hideCityList();
        bottomAddressListContainer.resetAddressList();
    }

    public void showSugTip(String tipContent) {
        bottomAddressListContainer.showSugTip(tipContent);
    }

    /**
     * Shares showWrongReportButton with setStatus.
     */
    public void updateTipsDisplay(boolean isShowFaq, int source) {
        bottomAddressListContainer.showWrongReportButton(isShowFaq, source);
    }

    @Override
    public void setTipsVisible(boolean visible) {
        bottomAddressListContainer.setTipsLayoutViewShow(visible);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String tipsTraceId, String clickId) {
        bottomAddressListContainer.setTopTipBar(tipsBarInfo, tipsTraceId, clickId);
    }

    /**
     * Only types other than START, HOME and COMPANY get a search-record view. The stored value is
     * a per-user timestamp under the key plus the user id, defaulting to 0. With 0, isToday is
     * false, so the view is allowed unless search records are blocked. A timestamp from today
     * yields false for the rest of this fragment's life.
     */
    public void updateSearchRecordView(Boolean visible) {
        if (poiSelectParam != null && poiSelectParam.addressType != PoiSelectParam.SelectPoiSearchAddressType.START
                && poiSelectParam.addressType != PoiSelectParam.SelectPoiSearchAddressType.HOME
                && poiSelectParam.addressType != PoiSelectParam.SelectPoiSearchAddressType.COMPANY) {
            // Evaluated once: not switched today and no record stored yet
            if (null == searchRecordShown) {
                searchRecordShown = !DateUtils.isToday(PreferenceFactory.getInstance().getStore(AddressConstants.SEARCH_RECORD_SWITCH_KEY)
                        .getLong(AddressConstants.SEARCH_RECORD_SWITCH_KEY + poiSelectParam.getUserInfoCallback.getUserId(), 0L))
                        && !SearchRecordUtil.isSearchRecordBlocked(getContext());
            }
            // The view appears only when the caller asks for it and the cached check allows it.
            bottomAddressListContainer.setSearchRecordView(visible && searchRecordShown);
        }
    }

    /**
     * onShown comes from onViewCreated, and onBack and onCancel come from the header buttons after
     * their tracking events.
     */
    public interface DestinationActionListener {

        void onShown();

        void onBack();

        void onCancel();
    }

    @Override
    public void showResultView() {
        showContentView();
    }

    @Override
    public void setScrollable(boolean showSync, boolean open) {
    }

    /**
     * Always allows the empty view.
     */
    @Override
    public boolean canShowEmptyView() {
        return true;
    }

    /**
     * true shows the progress state; false returns to the content.
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            bottomAddressListContainer.showProgressHideOverlay();
        } else {
            bottomAddressListContainer.showContent();
        }
    }

    /**
     * Forwards to the same wrong-report button call as updateTipsDisplay.
     */
    @Override
    public void setStatus(boolean force, int status) {
        bottomAddressListContainer.showWrongReportButton(force, status);
    }

    /**
     * The flag is passed on as the requested search-record visibility.
     */
    @Override
    public void onFlagChanged(boolean isOn) {
        updateSearchRecordView(isOn);
    }

    /** 0 results shown, 1 error, 2 no result. */
    @Override
    public void notifyOperationStatus(int status) {
        // Only status 2 is acted on; other values do nothing here.
        if (status == 2) {
            onNoResult();
        }
    }

    /**
     * Clearing the search shows the no-result state rather than resetting the list.
     */
    @Override
    public void clearSearch() {
        bottomAddressListContainer.showNoResult();
    }

    /**
     * Returns the bottom list to its content state.
     */
    @Override
    public void hideNoResult() {
        bottomAddressListContainer.showContent();
    }

    /** The place the presenter resolved is chosen as if it had been tapped. */
    @Override
    public void updatePoi(int resultType, RpcPoi address) {
        // Skipped when no listener has been set; false is passed as the second argument.
        if (addressSelectedListener != null) {
            addressSelectedListener.onPoiSelected(address, false);
        }
    }

    @Override
    public void requestLocation() {
    }

    @Override
    public void showCity(RpcCity city) {
    }

    /**
     * The value is used as the URL of the powered-by image.
     */
    @Override
    public void showMessage(String imageUrl) {
        bottomAddressListContainer.loadPoweredByImage(imageUrl);
    }

    /**
     * The given place is removed from the bottom list.
     */
    @Override
    public void showPoiDetail(RpcPoi poi) {
        bottomAddressListContainer.removePoi(poi);
    }

    @Override
    public void setBackupServerOn(boolean isOn) {
    }
}
