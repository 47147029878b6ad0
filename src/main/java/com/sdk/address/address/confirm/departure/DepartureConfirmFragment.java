/*
 * Hosts the departure-confirm page. A header edits the start address or city, and a bottom
 * container lists suggested pickup points. onViewCreated reads a PoiSelectParam from the
 * arguments, builds a DepartureAddressPresenter with this fragment as its view, and wires the
 * header, a CityFragment and the list container together. The presenter calls back through the
 * DepartureAddressView methods, and nearly all of them forward to the list container. Header
 * callbacks switch between the address list and the city list, run searches and drive a
 * VoiceAssistantController for tips. A loading dialog and toasts report progress and errors.
 */
package com.sdk.address.address.confirm.departure;

import com.sdk.address.util.AddressUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.AddressSessionManager;
import com.sdk.address.AddressSession;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.mvp.PoiSelectContract;
import com.sdk.address.address.presenter.DepartureAddressPresenter;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.sdk.address.fastframe.LoadingDialog;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.PoiSelectTrackUtil;
import com.sdk.address.util.VoiceAssistantController;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.widget.EmptyView;
import com.sdk.poibase.IdGenerator;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Most view methods forward to addressListContainer, so that field must be set before the
 * presenter calls in. The host must call the setters for the listeners and the page listener
 * before onViewCreated runs.
 */
public class DepartureConfirmFragment extends Fragment implements DepartureAddressView {
    private static final String FRAGMENT_TAG = "DepartureConfirmFragment";
    /**
     * Found in onViewCreated. It is the target of nearly every presenter callback and of every
     * address search.
     */
    private DepartureBottomAddressListViewContainer addressListContainer;
    /**
     * The header's start search item, taken in onViewCreated after the header is configured. It
     * stays null until then.
     */
    private DestinationConfirmCityAndAddressItem cityAddressItem =null;
    /**
     * The latest city filter text from the header. It is only used to report a chosen city to
     * tracking.
     */
    private String lastSearchText;
    private DepartureConfirmHeaderView headerView;
    private ViewGroup cityListContainer;
    private CityFragment cityFragment;
    /**
     * Read from the arguments in onViewCreated and shared with the presenter and list container.
     * Its query field is rewritten by showRecList and by address text changes.
     */
    private PoiSelectParam poiSelectParam;
    private PoiSelectContract addressPresenter;
    private DepartureConfirmListener pageListener;
    /**
     * The setters only store these two listeners. The container receives them in onViewCreated, so
     * a listener set after that point never reaches it.
     */
    private DepartureBottomAddressListViewContainer.AddressSelectedListener addressSelectedListener;
    private DepartureBottomAddressListViewContainer.MapSelectEntranceListener mapSelectListener;

    /**
     * Empty until showSearchPanel makes a new id. Each address search copies the current value
     * into the param it sends.
     */
    private String textSearchSessionId = "";
    /**
     * Defaults to true but is replaced by the param's flag in onViewCreated.
     */
    private boolean useStationCard = true;
    /**
     * Built only when the start poi is valid and its srctag is "android_default". The start-only
     * click checks it to choose between resetting the station card and entering map mode.
     */
    private DepartureAddress departureAddress = null;
    private VoiceAssistantController tipsController;
    /**
     * 用于确定是否为接机时需要设置不能编辑
     */
    private boolean isPickAirportCaller = false;

    public static final String POI_SELECT_PARAM_KEY = "mPoiSelectParam";
    @Override
    public View onCreateView(LayoutInflater inFlater, ViewGroup container, Bundle saveInstance) {
        // Created here so it exists before onViewCreated asks the presenter to show a message.
        // showMessage uses the field without checking for null.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // Inflates without attaching to a root. The fragment manager adds the returned view
        // itself.
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        return inflater.inflate(R.layout.departure_confirm_list_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must hold the param under POI_SELECT_PARAM_KEY, because the next line
        // reads a field from it directly.
        poiSelectParam = (PoiSelectParam) bundle.getSerializable(POI_SELECT_PARAM_KEY);
        useStationCard = poiSelectParam.isUseStationCardInConfirmPage;
        if (poiSelectParam != null && poiSelectParam.startPoiAddressPair != null && poiSelectParam.startPoiAddressPair.rpcPoi != null) {
            RpcPoi poi = poiSelectParam.startPoiAddressPair.rpcPoi;
            if (poi.isValid()) {
                RpcPoiBaseInfo poiBaseInfo = poi.base_info;
                // For example, a valid start poi with srctag "android_default" becomes a
                // DepartureAddress labelled with its displayname. Any other srctag leaves
                // departureAddress null, so the start-only button falls back to map mode.
                if (poiBaseInfo != null && "android_default".equals(poiBaseInfo.srctag)) {
                    departureAddress = new DepartureAddress(poiSelectParam.startPoiAddressPair.rpcPoi, false, poiBaseInfo.displayname);
                }
            }
        }
        // The activity hashCode acts as a shared key. The same value goes to the presenter here,
        // to the list container as its list type, and to the session lookup in applyCity.
        addressPresenter = new DepartureAddressPresenter(getContext(), this, poiSelectParam.isGlobalRequest);
        addressPresenter.showMessage(getActivity().hashCode());

        headerView = getView().findViewById(R.id.departure_header_view);
        headerView.setPoiSelectParam(poiSelectParam);

        // 这里设置的是startonly模式下的按钮
        headerView.setOnStartOnlyHeaderViewListener(new DepartureConfirmHeaderView.OnStartOnlyHeaderViewListener() {
            @Override
            public void onStartOnlyClick() {
                if (departureAddress != null && useStationCard && !isPickAirportCaller) {
                    if (StationEntranceCard.getInstance() != null) {
                        StationEntranceCard.getInstance().reset();
                    }
                } else {
                    setMapMode(true);
                }
            }
        });

        // 接机场景，不可编辑，显示航班号
        isPickAirportCaller = "pick_airport".equals(poiSelectParam.callerId);
        // For the pick_airport caller, the header's city and address fields are locked and the
        // flight number is shown instead.
        if (isPickAirportCaller) {
            headerView.setAddressCityEditViewEnableEditAndClick(false);
            headerView.setPickAirportHeader(poiSelectParam.flightNo);
        }

        headerView.findViewById(R.id.departure_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks the cancel first, then notifies the page listener if one is set.
                PoiSelectTrackUtil.trackCancel(poiSelectParam);
                if (pageListener != null) {
                    pageListener.onCancel();
                }
            }
        });

        headerView.findViewById(R.id.departure_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks the back action, then hands navigation to the page listener.
                PoiSelectTrackUtil.trackBack(poiSelectParam);
                if (pageListener != null) {
                    pageListener.onBack();
                }
            }
        });

        cityAddressItem = headerView.getStartPoiSearchItem();

        cityListContainer = getView().findViewById(R.id.departure_confirm_city_list);
        // Configured here but not attached. showCityList places it into the city list container
        // when the city mode opens.
        cityFragment = new CityFragment();
        cityFragment.setProductId(poiSelectParam.productid);
        cityFragment.setFirstClassCity(poiSelectParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(true);
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity rpcCity) {
                // A null city is tracked with an empty name. applyCity then ignores it.
                PoiSelectTrackUtil.trackCitySelect(poiSelectParam,
                        rpcCity == null ? "" : rpcCity.name,lastSearchText);
                applyCity(rpcCity);
            }
        });
        // Preselects the current address's city so the city list opens on it.
        if (poiSelectParam.currentAddress != null) {
            cityFragment.setCity(poiSelectParam.currentAddress.getCity());
        }

        addressListContainer = getView().findViewById(R.id.departure_bottom_address_list_view);
        addressListContainer.setListType(getActivity().hashCode());
        addressListContainer.setHostActivity(getActivity());
        // The adapter is set up before the presenter, param and listeners are handed to the
        // container.
        addressListContainer.setupAdapter();
        addressListContainer.setAddressPresenter(addressPresenter);
        addressListContainer.setSelectParam(poiSelectParam);
        addressListContainer.setAddressSelectedListener(addressSelectedListener);
        addressListContainer.setOnEmptyAddressListener(emptyAddressListener);
        addressListContainer.setMapSelectAddressEntranceListener(mapSelectListener);
        // Called only after the container is fully wired, so the listener can already call
        // updateAddressPoi, dispatchSearchResult or showRecList.
        if (pageListener != null) {
            pageListener.onViewReady();
        }
        // The controller is built after the container because createAssistant takes the container.
        // The tips are then shown straight away.
        initTipsController();
        refreshTips();
        headerView.setPoiSelectHeaderViewListener(headerSelectListener);
        headerView.setOnDepartureConfirmTextChangeListener(headerTextChangeListener);

        // 注册左滑广播
        if (getContext() != null) {
            // Registered on the application context's LocalBroadcastManager. onDestroyView
            // unregisters the same receiver from the same manager, so each registration is paired
            // with one removal.
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(recLeftDragReceiver,
                    new IntentFilter("sdk_address_rec_left_drag_action"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(recLeftDragReceiver);
        }
    }

    /**
     * Destroys any previous assistant before making a new one, so repeated calls leave only one
     * live controller.
     */
    private void initTipsController() {
        if (tipsController != null) {
            tipsController.destroyAssistant();
        }
        tipsController = new VoiceAssistantController(getActivity(), FRAGMENT_TAG);
        tipsController.createAssistant(addressListContainer);
        tipsController.setSugQueryListener(new VoiceAssistantController.SugQueryListener() {
            @Override
            public void onSugQuery(String query) {
                // A suggested query from the assistant is written into the start address field and
                // the view is refreshed, which can start a new search.
                cityAddressItem.setAddressViewEditText(query);
                cityAddressItem.refreshAddressView();
            }
        });
        tipsController.setDismissListener(new VoiceAssistantController.DismissListener() {
            @Override
            public void onDismiss() {
                if (getContext() != null) {
                    // Resets the sweep animation colours when the assistant is dismissed, if the
                    // fragment still has a context.
                    SweepView.setColors(getContext().getApplicationContext(), new int[]{-1});
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        if (tipsController != null) {
            // The assistant is resumed, paused and destroyed alongside the fragment's lifecycle.
            tipsController.resumeAssistant();
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        if (tipsController != null) {
            tipsController.pauseAssistant();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (tipsController != null) {
            tipsController.destroyAssistant();
        }
    }


    /**
     * Shows the assistant if it exists. clearTips below hides it.
     */
    public void refreshTips() {
        if (tipsController != null) {
            tipsController.showAssistant();
        }
    }

    public void clearTips() {
        if (tipsController != null) {
            tipsController.hideAssistant();
        }
    }

    public void setAddressSelectedListener(DepartureBottomAddressListViewContainer.AddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void setMapSelectAddressListener(DepartureBottomAddressListViewContainer.MapSelectEntranceListener listener) {
        mapSelectListener = listener;
    }

    public void setPageListener(DepartureConfirmListener listener) {
        pageListener = listener;
    }

    /**
     * Hands a new poi to the presenter, together with the param it belongs to.
     */
    public void updateAddressPoi(PoiSelectParam poiSelectParam, RpcPoi rpcPoi) {
        addressPresenter.setPoi(poiSelectParam, rpcPoi);
    }

    /** Shows the recommended pickups, as for an empty start field. */
    public void showRecList() {
        // Clearing the shared query makes the presenter load the recommendation list instead of
        // search results.
        poiSelectParam.query = "";
        addressPresenter.loadPoi(poiSelectParam);
    }

    /**
     * uuid identifies the request source the container searches for.
     */
    public void dispatchSearchResult(int uuid, PoiSelectParam poiSelectParam, String query) {
        addressListContainer.searchPoi(uuid, poiSelectParam, query);
    }

    /**
     * Updates the header's city and the start item's point pair together.
     */
    public void updateSelectedCity(RpcCity rpcCity, PoiSelectPointPair poiSelectPointPair) {
        headerView.setCitySelected(rpcCity);
        cityAddressItem.setPoiSelectPointPairValue(poiSelectPointPair);
    }

    public void onTipsAction(int pageType) {
        // Page type two enters map mode and page type one opens the city list. Any other value is
        // ignored.
        if (pageType == AddressConstants.PAGE_TYPE_CODE_TWO) {
            setMapMode(true);
        } else if (pageType == AddressConstants.PAGE_TYPE_CODE_ONE) {
            setMapMode(false);
        }
    }

    private void setMapMode(boolean mapMode) {
        // Both branches first turn off the header's map display mode. false shows the city edit
        // and city list. true enables address editing, focuses the field and returns to the
        // address list.
        headerView.setMapDisplayMode(false);
        if (!mapMode) {
            cityAddressItem.showSearchCityEdit();
            showCityList();
        } else {
            cityAddressItem.setAddressEditViewEnableEdit(true);
            cityAddressItem.setSearchAddressTextWatcher(true);
            cityAddressItem.requestAddressFocus();
            finish();
        }
    }

    /**
     * Does nothing for a null city or when the fragment is detached, because it needs getActivity
     * and the child views.
     */
    private void applyCity(final RpcCity city) {
        if (city == null || !isAdded()) {
            return;
        }

        // The session keyed by the activity hash keeps the chosen city for the rest of the flow,
        // if a session exists.
        AddressSession session = AddressSessionManager.getInstance().getSession(getActivity().hashCode());
        if (session != null) {
            session.setCity(city);
        }

        // Compared against the item's city as read before the header receives the new one. Picking
        // the city already shown leaves locationChanged false and keeps the current poi.
        boolean locationChanged = !AddressUtil.isSameCity(city, cityAddressItem.getCurrentRpcCity());

        headerView.setCitySelected(city);
        finish();
        // Closes the city list and refreshes the address list before editing is enabled again on
        // the start field.
        addressListContainer.refreshAddressList();
        cityAddressItem.setAddressEditViewEnableEdit(true);
        cityAddressItem.setSearchAddressTextWatcher(true);
        headerView.refreshHeader();
        if (locationChanged) {
            // 城市变化时重新更新地址
            cityAddressItem.updateRpcPoi(null, 3);
        }
    }

    /*============================ DepartureAddressView ============================*/
    @Override
    public void showRecSug(boolean showTips, RpcRecSug.RecSugInfo recSugInfo, ArrayList<RpcPoi> poiList,
                           String searchQueryId) {
        // The presenter's recommendation or suggestion results go straight to the container, along
        // with their query id.
        addressListContainer.showPoiList(showTips, recSugInfo, poiList, searchQueryId);
    }

    @Override
    public void clear() {
        addressListContainer.clearAddressList();
    }

    @Override
    public void setListVisible(boolean visible, int num) {
        addressListContainer.updateFooterVisibility(visible, num);
    }

    @Override
    public void showText(String text) {
        addressListContainer.loadPoweredBy(text);
    }

    @Override
    public void addCommonPoi(RpcCommonPoi rpcCommonPoi) {
        addressListContainer.setHomeAddress(rpcCommonPoi);
    }

    @Override
    public void removeCommonPoi(RpcCommonPoi rpcCommonPoi) {
        addressListContainer.removeCommonPoi(rpcCommonPoi);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        addressListContainer.setCommonAddressViewShow(visible);
    }

    @Override
    public void showTips(TipsInfo tipsInfo) {
        addressListContainer.setAddressSugTips(tipsInfo);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String curQuery, String sugSessionId) {
        addressListContainer.setTipsBar(tipsBarInfo, curQuery, sugSessionId);
    }

    @Override
    public void showPoiList(boolean showPoiSug, String kwd, boolean isPageLoad) {
        addressListContainer.showEmptyMessage(showPoiSug, kwd, isPageLoad);
    }

    @Override
    public void showErrorState(boolean visible) {
        addressListContainer.showErrorState(visible);
    }

    @Override
    public void refreshAddressList() {
        // Used by the presenter when it wants the container to redraw its current list.
        addressListContainer.refreshAddressList();
    }

    @Override
    public void setTipsVisible(boolean visible) {
        addressListContainer.setTipsLayoutViewShow(visible);
    }

    @Override
    public void reset() {
        addressListContainer.resetView();
    }

    @Override
    public boolean isEmpty() {
        // Returns true when there is no activity or the activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void addPoi(RpcPoi rpcPoi) {
        addressListContainer.refreshPoi(rpcPoi);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // no need to implement
    }

    @Override
    public void updateItem(int index, RpcPoiBaseInfo rpcPoiBaseInfo) {
        // no need to implement
    }

    @Override
    public void setText(String searchText) {
        // no need to implement
    }

    @Override
    public void refreshList() {
        addressListContainer.showContentList();
    }

    @Override
    public void addCompanyPoi(RpcCommonPoi rpcCommonPoi) {
        addressListContainer.setCompanyAddress(rpcCommonPoi);
    }

    @Override
    public void hideList() {
        // Hides the whole container, not just its list.
        addressListContainer.setVisible(false);
    }

    @Override
    public void updateMessage(String msg, boolean isDriverRest) {
        // Forwards to showMessage, which updates and shows the loading dialog.
        showMessage(msg, isDriverRest);
    }

    @Override
    public void setLoading(boolean visible) {
        // true shows the container's loading view. false returns it to the content list, the same
        // as refreshList and setSearching(false).
        if (visible) {
            addressListContainer.showLoading();
        } else {
            addressListContainer.showContentList();
        }
    }

    @Override
    public void showEmpty() {
        addressListContainer.showExtraView();
    }

    @Override
    public void hideText(String tag) {
        // The tag is ignored, and the powered-by text is cleared by loading an empty string.
        addressListContainer.loadPoweredBy("");
    }

    @Override
    public void hideTips() {
        addressListContainer.setTipsLayoutViewShow(false);
    }

    @Override
    public void setTipsText(String text) {
        addressListContainer.setSugTipsText(text);
    }

    @Override
    public void setSearching(boolean searching) {
        if (searching) {
            // Searching shows the container's progress view rather than the loading view used by
            // setLoading.
            addressListContainer.showProgress();
        } else {
            addressListContainer.showContentList();
        }
    }

    /*============================ CityFragment ============================*/
    @Override
    public void showCityList() {
        // The city list is shown before its contents are set up. It replaces the address list in
        // the same screen area.
        addressListContainer.setVisibility(View.GONE);
        cityListContainer.setVisibility(View.VISIBLE);
        final PoiSelectParam poiSelectParam = this.poiSelectParam;
        // Home and company addresses use every city: no product line, hot cities grouped and no
        // fixed city list. Other types use the param's product id and its city list. That list is
        // applied only when it is non-empty, so an empty list keeps whatever the fragment already
        // held.
        if (poiSelectParam != null && (poiSelectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.HOME
                || poiSelectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.COMPANY)) {
            cityFragment.setProductId(CityFragment.NO_PRODUCTLINE);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(poiSelectParam.productid);
            cityFragment.setGatherHotCity(false);
            final ArrayList cities = poiSelectParam.getCities();
            if (!CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }

        // The transaction is skipped when the fragment is detached or the child manager has saved
        // state, because committing after state is saved throws IllegalStateException. In that
        // case the container is visible but its content is not replaced.
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            if (!fm.isStateSaved() && cityFragment != null) {
                fm.beginTransaction().replace(R.id.departure_confirm_city_list, cityFragment).commit();
            }
        }
    }

    @Override
    public void finish() {
        // The reverse of showCityList: the city list is hidden and the address list shown again.
        cityListContainer.setVisibility(View.GONE);
        addressListContainer.setVisibility(View.VISIBLE);
    }

    /*============================ Other ============================*/

    interface DepartureConfirmListener {
        void onViewReady();
        void onBack();
        void onCancel();
    }

    private final EmptyView.EmptyAddressListener emptyAddressListener = new EmptyView.EmptyAddressListener() {
        @Override
        public void onAddressClick(Object tag) {

        }

        @Override
        public void onAddAddressClick() {
            // The add-address action opens the poi report page for a new entry, but only while the
            // fragment is attached.
            if (!isAdded()) {
                return;
            }
            PoiReportHelper.reportPoi(getActivity(), poiSelectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
        }
    };

    private final DepartureConfirmHeaderView.DepartureConfirmTextChangeListener headerTextChangeListener =
            new DepartureConfirmHeaderView.DepartureConfirmTextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    // Only non-empty text is passed to the caller's search callback, and only when
                    // an activity is present.
                    if (!TextUtils.isEmpty(text) && poiSelectParam != null
                            && poiSelectParam.searchTextCallback != null
                            && getActivity() != null) {
                        poiSelectParam.searchTextCallback.onAction(text, getActivity(), poiSelectParam.addressType);
                    }
                }
            };

    private final PoiSelectHeaderViewListener headerSelectListener = new PoiSelectHeaderViewListener() {

        @Override
        public void onCityTextChanged(int addressType, String text) {
            // Every city keystroke is stored and tracked. The filter runs only once the city
            // fragment is attached.
            lastSearchText = text;
            PoiSelectTrackUtil.trackSearch(poiSelectParam, text);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(addressType, text);
            }
        }

        @Override
        public void onAddressTextChanged(int requestSource, PoiSelectParam poiSelectParam, String query) {
            if (tipsController != null){
                // An empty query hides the tips assistant and any other query shows it.
                if (TextUtils.isEmpty(query)){
                    tipsController.hideAssistant();
                } else{
                    tipsController.showAssistant();
                }
            }
            // poiSelectParam here is the parameter, which shadows the field. It receives the
            // session id before the search. The fragment's own param then records the query, which
            // showRecList later overwrites with an empty string.
            poiSelectParam.textSearchSessionID = textSearchSessionId;
            addressListContainer.searchPoi(requestSource, poiSelectParam, query);
            DepartureConfirmFragment.this.poiSelectParam.query = query;
        }

        @Override
        public void onCityModeChanged() {
            // Entering city mode swaps in the city list and shows the tips again.
            showCityList();
            refreshTips();
        }

        @Override
        public void showSearchPanel() {
            //清除搜索词时需要同时生成新的下个sug周期的textSearchSessionID
            textSearchSessionId = IdGenerator.generate(null);
            finish();
            // Tips are cleared only when the focused item's address text is empty. Each link in
            // the chain is checked for null first.
            if (headerView != null
                    && headerView.getCurrentFocusCityAddressItem() != null
                    && headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable() != null
                    && TextUtils.isEmpty(headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText())) {
                clearTips();
            }
        }

        @Override
        public void setCitySearchEnabled(boolean hasFocus, EditText view) {
            // The soft keyboard is requested only when the city field gains focus while the
            // fragment is attached.
            if (hasFocus) {
                if (isAdded()) {
                    AddressUtil.showSoftInput(getActivity(), view);
                }
            }
        }
    };

    private LoadingDialog loadingDialog = null;
    /**
     * Set while the loading dialog is considered on screen. It stops showMessage from showing it a
     * second time and is cleared by dismissLoading.
     */
    private boolean isDialogShowing = false;
    private AlertDialogFragment addressDialog = null;
    private boolean pendingDialogFlag = false;

    @Override
    public void showMessage(String msg, boolean isDriverRest) {
        // The message is always updated first, so a dialog already on screen shows the new text
        // even when the method returns early.
        try {
            loadingDialog.setMessage(msg, isDriverRest);
            if (isDialogShowing) {
                return;
            }
            // The dialog is shown only when it is not already added and an activity exists.
            // Cancelling it runs dismissLoading, which resets the flag.
            if (!loadingDialog.isAdded() && getActivity() != null) {
                isDialogShowing = true;
                loadingDialog.show(getActivity().getSupportFragmentManager(),
                        AlertDialogFragment.class.getSimpleName());
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissLoading();
                    }
                });

            }
        } catch (Exception e) {
            // If showing fails, reflection sets the support FragmentManager's private mStateSaved
            // field to false. The dialog is then shown again under its own class's simple name.
            // Any failure on this path is ignored.
            try {
                Field field = Class.forName("androidx.fragment.app.FragmentManager")
                        .getDeclaredField("mStateSaved");
                field.setAccessible(true);
                field.set(getActivity().getSupportFragmentManager(), false);
                loadingDialog.setMessage(msg, isDriverRest);
                loadingDialog.show(getActivity().getSupportFragmentManager(), loadingDialog.getClass().getSimpleName());
            } catch (Exception e2) {

            }
        }
    }

    @Override
    public void dismissLoading() {
        try {
            // The flag is cleared before dismiss, so a later showMessage can show the dialog again
            // even if dismiss throws.
            isDialogShowing = false;
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showError(String error) {
        // A null error is ignored. Errors longer than 20 characters use a long toast: for example,
        // 25 characters gives long and exactly 20 gives short.
        if (error == null) {
            return;
        }
        showToast(error, error.length() > 20);
    }

    @Override
    public void showToast(final String msg, final boolean longTime) {
        // Nothing is shown without a message or a context.
        if (msg == null || getContext() == null) {
            return;
        }
        if (longTime) {
            ToastHelper.showLong(getContext(), msg);
        } else {
            ToastHelper.showShort(getContext(), msg);
        }

    }

    @Override
    public void showSimpleToast(final String msg) {
        // Uses ToastHelper's default duration.
        ToastHelper.showToast(getContext(), msg);
    }

    private final BroadcastReceiver recLeftDragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the left-drag action it was registered for. It quits the assistant
            // and logs any exception instead of letting it escape onReceive.
            if (intent == null) {
                return;
            }
            if ("sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                try {
                    if (tipsController != null) {
                        tipsController.quitAssistant();
                    }
                } catch (Exception e) {
                    PoiLogger.error("PoiSelectActivity", "recLeftDragBroadcastReceiver e " + (e != null ? e.getMessage() : ""));
                }
            }
        }
    };
}
