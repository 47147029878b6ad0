/*
 * Runs the destination confirmation screen: a map with a draggable destination pin, a header
 * holding the city and address search item, a bottom card, and an address list fragment that
 * slides in over the map. Intent extras supply the selection parameters, an optional
 * recommendation result and the display mode. The map loads asynchronously, and the pin is then
 * placed once, from the incoming start or end POI. Pin callbacks fill the bottom card with
 * resolved or fallback addresses, and confirming the card returns the chosen RpcPoi as the
 * activity result. Opening the list detaches the pin callback and resetToMap reattaches it, so map
 * events only drive the card while the map is in front.
 */
package com.sdk.address.address.confirm.destination;

import com.sdk.address.util.AddressUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.app.scene.Scene;
import com.didi.sdk.app.scene.SceneManager;
import com.didi.sdk.map.common.base.bubble.BubbleOmega;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.config.MapLevelConfig;
import com.didi.sdk.map.common.base.location.DepartureLocationManager;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.peltelin.driver.util.MainHandlerUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.confirm.destination.widget.DestinationBottomAddressListContainer;
import com.sdk.address.address.confirm.destination.widget.DestinationBottomLayout;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmHeaderView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.util.MapUtil;
import com.sdk.address.util.AddressConstants;
import com.sdk.poibase.IdGenerator;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.util.ArrayList;

/**
 * Implements the map-ready callback and the pin's BaseListener, so the same instance receives the
 * map and the address events reported by the destination pin.
 */
public class DestinationConfirmActivity extends BaseActivity implements OnMapReadyCallback, com.didi.sdk.map.common.base.BaseListener {
    private static final String TAG = "DestinationConfirmActivity";

    /**
     * Entered in onCreate and exited in onDestroy, so both calls use this one Scene.
     */
    private Scene scene;

    private MapView mapView;
    private com.didi.common.map.Map map;
    private PoiSelectParam selectParam;
    /**
     * Derived from chooseType by resolveTabMode. It is "default", "rec_tab_head", "sug_list_tail"
     * or empty, and it decides which incoming POI centres the map in restoreMapState. It is also
     * handed to the header and to the list fragment.
     */
    private String tabMode;

    private DestinationBottomLayout bottomLayout;

    private FrameLayout addressListContainer = null;
    private DestinationConfirmFragment addressListFragment = null;
    /**
     * Read from the intent in onCreate and passed on, as it is, in the list fragment's arguments.
     */
    private RpcRecSug recSugResult = null;

    private DestinationConfirmHeaderView headerView;
    private DestinationConfirmCityAndAddressItem cityAndAddressItem;

    /**
     * Created in onMapReady and null before that, which is why the listeners check it before use.
     */
    private DestinationPin destinationPin;

    /**
     * Intent extra key under which callers pass the RpcRecSug read in onCreate.
     */
    public static final String REC_SUG_RESULT_KEY = "rec_sug_result";

    /**
     * Regenerated for every instance in onCreate.
     */
    protected String requestTag = "";
    /**
     * Set when the pin starts resolving an address and cleared when a result arrives, when the
     * lookup fails, or when the list opens. If the list opens while it is still true, the address
     * text is cleared first.
     */
    private boolean isLoading = false;
    /**
     * Read from the "map_destination_mode_param" extra. An empty string is the default mode.
     * isDestinationModeSet treats every other value as set, including null when the extra is
     * absent. switchMode always sets it back to empty.
     */
    private String destinationMode = "";
    /**
     * Makes the map-loaded callback run restoreMapState only the first time.
     */
    private boolean isMapReady = false;
    private String chooseType;
    /**
     * True only while the list's hide animation runs; onBackPressed uses it so that a second back
     * press during the animation falls through to the default handling.
     */
    private boolean addressListAnimating = false;
    /**
     * Both are filled by restoreMapState. coordinateType is also reused by switchMode when it
     * repositions the pin.
     */
    private LatLng startLatLng = null;
    private String coordinateType = "";

    /**
     * Used unscaled, next to pixel values produced by dpToPx, in getBottomPadding.
     */
    private static final int DEFAULT_MARGIN = 20;
    /**
     * Cached by updateMapPadding. onCardScroll subtracts the scroll offset from it to move the
     * logo and scale bar.
     */
    private int bottomCardHeight = 0;
    /**
     * The POI last picked in the list, or the incoming end POI adopted in restoreMapState.
     * Best-view calls centre on it, and they are skipped while it is null.
     */
    private RpcPoi endPoi = null;
    /**
     * The result currently shown in the card. Both confirm callbacks fall back to its POI when the
     * card passes null.
     */
    private CommonAddressResult endAddressResult;
    /**
     * Computed once from chooseType before the views exist, then passed to the bottom layout.
     */
    private boolean isDragEntrance = false;


    /**
     * Handles a POI picked in the address list by showing it with the pin, hiding the list and
     * moving the map to it.
     */
    private final DestinationBottomAddressListContainer.AddressSelectedListener addressSelectedListener =
            new DestinationBottomAddressListContainer.AddressSelectedListener() {
        @Override
        public void onPoiSelected(RpcPoi poi, boolean isGuide) {
            if (destinationPin != null) {
                destinationPin.setPinOperation(isGuide ? "" : "");
                destinationPin.setPinVisible(true);
                destinationPin.setShowMode(destinationMode);
                destinationPin.setSugRecPoi(poi);

                endPoi = poi;
                // resetToMap reattaches this activity as the pin callback before refreshEndPoi
                // moves the pin, so the address event caused by that move reaches
                // onDestinationAddressChanged.
                resetToMap();
                refreshEndPoi(poi);

            }
        }

        // Parameter changes from the list are ignored on this screen.
        @Override
        public void onParamSelected(PoiSelectParam poiSelectParam) {
        }
    };

    private final DestinationConfirmFragment.DestinationActionListener fragmentListener = new DestinationConfirmFragment.DestinationActionListener() {
        @Override
        public void onBack() {
            resetToMap();
        }

        @Override
        public void onCancel() {
            // Calls super.finish() to bypass this class's finish override, so the alpha-out
            // transition replaces the right-out one. It then broadcasts the finish action, so a
            // local receiver registered for it can close as well.
            DestinationConfirmActivity.super.finish();
            DestinationConfirmActivity.this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            sendFinishSugActivityBroadcast();
        }

        @Override
        public void onShown() {
            // Called when the fragment is shown; the list is only forced open if the header has no
            // valid city.
            showAddressListWhenCityReady();
        }
    };

    private final PoiSelectHeaderViewListener headerListener = new PoiSelectHeaderViewListener() {
        @Override
        public void onCityModeChanged() {
            // A city mode change opens the list on the first page type. A search request (below)
            // opens it on the second.
            bottomLayout.setVisibility(View.GONE);
            onEndAddressResolved(false);
        }

        @Override
        public void showSearchPanel() {
            bottomLayout.setVisibility(View.GONE);
            onEndAddressResolved(true);
        }

        @Override
        public void setCitySearchEnabled(boolean focusStart, EditText currentEditText) {
            // The keyboard is hidden only when focusStart is true; otherwise the call does
            // nothing.
            if (focusStart) {
                AddressUtil.hideKeyboard(DestinationConfirmActivity.this, currentEditText);
            }
        }

        @Override
        public void onAddressTextChanged(int mapChooseSwitch, PoiSelectParam result, String subTitle) {
        }

        @Override
        public void onCityTextChanged(int mapChooseSwitch, String subTitle) {
        }

    };

    private final DestinationBottomLayout.OnDestinationBottomLayoutListener bottomListener =
            new DestinationBottomLayout.OnDestinationBottomLayoutListener() {
        // The button click and the switch gesture take the same path.
        @Override
        public void onModeButtonClicked() {
            switchMode();
        }

        @Override
        public void onModeSwitched() {
            switchMode();
        }

        @Override
        public void onConfirmPoi(RpcPoi poi) {
            // The card may pass null. In that case the POI of the last shown result is used, and
            // if there is none, null is returned.
            if (poi == null && endAddressResult != null) {
                poi = endAddressResult.getPoi();
            }
            // finish() does not end this method, so the tracking call below still runs. It gets
            // the same POI and the search target's display name, or an empty string.
            setResultAndFinish(1, poi);
            DestinationConfirmTracker.trackPoiSelected(selectParam, poi,
                    cityAndAddressItem.getSearchTargetAddress() != null ? cityAndAddressItem.getSearchTargetAddress().displayname : "",
                    destinationMode);
        }

        @Override
        public void onCardPoiConfirmed(RpcPoi poi) {
            if (poi == null && endAddressResult != null) {
                poi = endAddressResult.getPoi();
            }
            setResultAndFinish(1, poi);
            DestinationConfirmTracker.trackPoiSelected(selectParam, poi,
                    cityAndAddressItem.getSearchTargetAddress() != null ? cityAndAddressItem.getSearchTargetAddress().displayname : "",
                    destinationMode);
        }

        @Override
        public void onCardPoiClicked(RpcPoi poi) {
            if (destinationPin != null) {
                // The pin absorbs the tapped POI. The map is reframed only when the card reports a
                // non-zero guide height and an end POI exists.
                destinationPin.setAbsorbAddress(poi, "click_card_list_poi");
                int guideBestViewCardHeight = bottomLayout.getGuideBestViewCardHeight();
                if (guideBestViewCardHeight != 0 && endPoi != null) {
                    destinationPin.doBestView(getBottomPadding(guideBestViewCardHeight), new LatLng(endPoi.base_info.lat, endPoi.base_info.lng));
                }
            }

        }

        @Override
        public void onCardDragged(int type, int state, int top) {
            if (destinationPin != null && endPoi != null) {
                // Reframes the map around endPoi, using padding computed from the card's new top.
                destinationPin.doBestView(getBottomPadding(top), new LatLng(endPoi.base_info.lat, endPoi.base_info.lng));
            }
        }

        @Override
        public void onCardSlide(int top) {
            if (destinationPin != null && endPoi != null) {
                destinationPin.doBestView(getBottomPadding(top), new LatLng(endPoi.base_info.lat, endPoi.base_info.lng));
            }
        }

        @Override
        public void onCardScroll(float top) {
            // The scroll offset is truncated and subtracted from the cached card height. For
            // example, a height of 500 with top 120.7 gives 500 - 120 = 380 px for the logo and
            // scale margins.
            int iTop = bottomCardHeight - (int) top;
            if (isDisplayMapLogo) {
                map.getUiSettings().setLogoBottomMargin(iTop);
                map.getUiSettings().setScaleBottomMargin(iTop);
            }
        }

    };

    @Override
    protected void handleLocationChanged(DIDILocation didiLocation) {
        super.handleLocationChanged(didiLocation);
        // myLocation is created only in onMapReady, so location updates arriving earlier are not
        // forwarded.
        if (myLocation != null) {
            myLocation.onLocationUpdate(didiLocation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here directly, which is why the loadContentView hook below is left
        // empty.
        setContentView(R.layout.activity_destination_confirm);
        setToolbarVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // Reads the three extras. Each one may be null; only a null selectParam stops the
            // screen.
            selectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
            recSugResult = (RpcRecSug) intent.getSerializableExtra(REC_SUG_RESULT_KEY);
            destinationMode = (String) intent.getSerializableExtra("map_destination_mode_param");
        }

        // Without selection parameters nothing can be built, so the activity finishes at once. The
        // return also skips scene entry and view setup.
        if (selectParam == null) {
            finish();
            return;
        } else {
            DestinationConfirmTracker.trackPageShow(selectParam);
        }

        requestTag = IdGenerator.generate(null);

        // These changes are made before selectParam.copy() is handed to the bottom layout and to
        // the fragment, so those copies are created after them.
        selectParam.requestPageNum = 2;
        selectParam.isShowCommonAddress = false;

        selectParam.isShowLocation = false;
        PoiLogger.log(TAG, "onCreate-initialAddressPoi==" + (selectParam.startPoiAddressPair == null));

        scene = new Scene("map", "destination_confirm_page");
        SceneManager.enterScene(scene);

        // The order matters here. tabMode and isDragEntrance must exist before initViews uses
        // them, and getMapAsync needs the mapView that initViews assigns.
        chooseType = (String) intent.getSerializableExtra("map_choose_type_param");
        tabMode = resolveTabMode(chooseType);
        initDragEntrance();
        initViews(savedInstanceState);
        mapView.getMapAsync(this);

    }

    private void initDragEntrance() {
        // True only for the two choose types that open this screen as a map-drag entrance.
        isDragEntrance = "top_tab_map_choose_t".equals(chooseType) || "sug_bottom_map_choose_t".equals(chooseType);
    }

    // Opens the address list shortly afterwards while the current city is still unknown
    private void showAddressListWhenCityReady() {
        // A cityId below 1 counts as unknown. The fallback POI built in onFetchAddressFailed, for
        // example, uses -1. With a known city nothing is scheduled.
        if (headerView.getCurrentCity() == null || headerView.getCurrentCity().cityId < 1) {
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.GONE);
                    showAddressList(AddressConstants.PAGE_TYPE_CODE_ONE);
                }
            }, 50);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        mapView = findViewById(R.id.destination_confirm_map_view);
        // The vendor is chosen before the map view's own onCreate is forwarded.
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);

        headerView = findViewById(R.id.destination_confirm_header_view);
        // Binds with tabMode, so resolveTabMode must already have run.
        headerView.bindData(selectParam, tabMode);
        headerView.setPoiSelectHeaderViewListener(headerListener);
        headerView.setOnEndOnlyHeaderViewListener(new DestinationConfirmHeaderView.OnEndOnlyHeaderViewListener() {
            @Override
            public void onEndOnlySelected() {
                // If the end search item already has a city, the list opens in search form
                // (focused); otherwise it opens on the first page type.
                if (headerView.getEndPoiSearchItem() != null && headerView.getEndPoiSearchItem().getCurrentRpcCity() != null) {
                    onEndAddressResolved(true);
                } else {
                    onEndAddressResolved(false);
                }
            }
        });
        headerView.setShowMode(destinationMode);

        // The header must be bound first, because this item is read from it and used later for
        // text, city and keyboard calls.
        cityAndAddressItem = headerView.getEndPoiSearchItem();
        View cancelBtn = findViewById(R.id.destination_cancel_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestinationConfirmTracker.trackCancel(selectParam);
                // Like onCancel in the fragment listener: this skips the finish override's
                // transition and broadcasts the finish action.
                DestinationConfirmActivity.super.finish();
                DestinationConfirmActivity.this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
                sendFinishSugActivityBroadcast();
            }
        });

        View backBtn = findViewById(R.id.destination_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestinationConfirmTracker.trackBackPress(selectParam, destinationMode);
                // Goes through the overridden finish(), so the right-out transition is used and no
                // broadcast is sent.
                finish();
            }
        });

        bottomLayout = findViewById(R.id.destination_bottom_confirm_layout);
        bottomLayout.setOnDestinationBottomLayoutListener(bottomListener);
        bottomLayout.setPoiSelectParam(selectParam.copy());
        bottomLayout.setShowMode(destinationMode);
        bottomLayout.setIsDragEntranceType(isDragEntrance);
        // Stays hidden until the first address result or failure makes it visible.
        bottomLayout.setVisibility(View.GONE);

        initAddressListFragment();
    }

    /**
     * Leaves the special mode and returns the pin, card and header to the default mode, putting
     * back the current end POI. Both branches set destinationMode to empty and do nothing when the
     * pin does not exist yet.
     */
    private void switchMode() {
        // The coordinates are captured before the pin is reset. They are null when no POI has been
        // picked, and then the map is not moved.
        final LatLng latLng = endPoi!= null ? new LatLng(endPoi.base_info.lat, endPoi.base_info.lng) : null;
        if (isDestinationModeSet(destinationMode)) {
            if (destinationPin == null) {
                return;
            }
            destinationMode = "";
            destinationPin.reset();
            destinationPin.setPinOperation("click_mode_button");
            destinationPin.setPinVisible(true);
            destinationPin.setShowMode(destinationMode);
            bottomLayout.setShowMode(destinationMode);
            bottomLayout.resetCard();
            headerView.setShowMode(destinationMode);

            if (endPoi != null) {
                destinationPin.setEndPoi(endPoi);
                destinationPin.setSugRecPoi(endPoi);
                // Only this branch rebinds the header data before filling the address item with
                // the end POI.
                headerView.bindData(selectParam, tabMode);
                cityAndAddressItem.setRpcPoiWithSource(endPoi, 2);
            }

            bottomLayout.setVisibility(View.GONE);
            if (latLng != null) {
                destinationPin.setDestinationLocation(getUserLatLng(), latLng, true, MapLevelConfig.getBestViewLevel("normal_maplevel"), true, true, coordinateType);
            }
        } else {
            if (destinationPin == null) {
                return;
            }
            destinationMode = "";
            destinationPin.reset();
            destinationPin.setPinOperation("click_mode_button");
            destinationPin.setPinVisible(true);
            destinationPin.setShowMode(destinationMode);
            bottomLayout.setShowMode(destinationMode);
            bottomLayout.resetCard();
            // Unlike the first branch, this branch also clears the card selection. With no picked
            // POI, it falls back to the incoming end POI for the pin, without filling the header
            // item.
            bottomLayout.clearCardSelection();
            headerView.setShowMode(destinationMode);
            if (endPoi != null) {
                destinationPin.setEndPoi(endPoi);
                destinationPin.setSugRecPoi(endPoi);
                cityAndAddressItem.setRpcPoiWithSource(endPoi, 2);
            } else if (selectParam != null && selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.rpcPoi != null) {
                destinationPin.setEndPoi(selectParam.endPoiAddressPair.rpcPoi);
                destinationPin.setSugRecPoi(selectParam.endPoiAddressPair.rpcPoi);
            }

            bottomLayout.setVisibility(View.GONE);

            if (latLng != null) {
                destinationPin.setDestinationLocation(getUserLatLng(), latLng, true, MapLevelConfig.getBestViewLevel("normal_maplevel"), true, true, coordinateType);
            }
        }
    }


    private LatLng getUserLatLng() {
        // Uses the last known fix only if the location SDK marks it effective. Otherwise null is
        // passed on as the user position.
        DIDILocation loc = DIDILocationManager.getInstance(this).getLastKnownLocation();
        if (loc != null && loc.isEffective()) {
            return new LatLng(loc.getLatitude(), loc.getLongitude());
        }
        return null;
    }


    private void initAddressListFragment() {
        // 地址列表
        addressListContainer = findViewById(R.id.destination_address_list_view);
        addressListFragment = new DestinationConfirmFragment();
        Bundle argument = new Bundle();
        PoiSelectParam poiSelectParam = selectParam.copy();
        // The fragment gets its own copy, tagged with the "dropoff_confirm" entrance page, so this
        // id stays out of the activity's selectParam.
        poiSelectParam.entrancePageId = "dropoff_confirm";
        argument.putSerializable("mPoiSelectParam", poiSelectParam);
        argument.putSerializable("mRpcRecSugParam", recSugResult);
        argument.putString("mFirstEnterOperationParam", tabMode);
        addressListFragment.setArguments(argument);
        addressListFragment.setAddressSelectedListener(addressSelectedListener);
        addressListFragment.setActionListener(fragmentListener);
        // The commit is asynchronous, so the fragment may not be added yet right after this.
        // showAddressList checks isAdded for that reason.
        getSupportFragmentManager().beginTransaction().add(R.id.destination_address_list_view,
                addressListFragment, "mDestinationConfirmFragment").commit();
    }

    private void showAddressList(int pageType) {
        if (addressListFragment != null && addressListFragment.isAdded()) {
            // Pushes the header's current city and point pair into the fragment before the page
            // type is switched, so the list starts from what the header shows.
            addressListFragment.setCityAndPoiPair(cityAndAddressItem.getCurrentRpcCity(), cityAndAddressItem.getPoiSelectPointPairValue());
            addressListFragment.onEditStateChanged(pageType);
            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_in);
            addressListContainer.setVisibility(View.VISIBLE);
            addressListContainer.startAnimation(animation);

            // The second page type is the search form. An empty search field shows the empty
            // state, and non-empty text refreshes the recommendations.
            if (addressListFragment != null && pageType == AddressConstants.PAGE_TYPE_CODE_TWO) {
                if (TextUtils.isEmpty(headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                    addressListFragment.onSearchEmpty();
                } else {
                    addressListFragment.refreshRecSug();
                }
            }
        }
    }

    private void hideAddressList() {
        // While this animation runs, the container stays VISIBLE. It only becomes GONE in
        // onAnimationEnd.
        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                addressListAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addressListAnimating = false;
                addressListContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                addressListAnimating = false;
                addressListContainer.setVisibility(View.GONE);
            }
        });
        addressListContainer.startAnimation(animation);

        if (addressListFragment != null) {
            // This refresh starts at once and does not wait for the animation to finish.
            addressListFragment.refreshRecSug();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a fully shown list. During the hide animation, or with the map in
        // front, the default handling runs and leads to finish().
        if (addressListContainer.getVisibility() == View.VISIBLE && !addressListAnimating) {
            resetToMap();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every finish() that does not go through super.finish() directly gets the right-out
        // transition.
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    private void sendFinishSugActivityBroadcast() {
        Intent intent = new Intent();
        // The broadcast carries only the action, with no extras, and stays within the app process.
        intent.setAction("sdk_address_finish_sug_activity");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private boolean isAddressListHidden() {
        // Returns false during the hide animation, because the container is GONE only when the
        // animation ends.
        return addressListContainer.getVisibility() == View.GONE;
    }

    private void onEndAddressResolved(boolean isFocus) {
        // Clears the address text when a pin lookup is still in progress as the list opens.
        if (isLoading) {
            cityAndAddressItem.clearAddressText();
        }
        if (null != destinationPin) {
            // The pin callback is detached while the list is in front, so pin events no longer
            // update the card until resetToMap reattaches it.
            destinationPin.setCallback(null);
        }

        isLoading = false;
        bottomLayout.setVisibility(View.GONE);
        if (!isFocus) {
            showAddressList(AddressConstants.PAGE_TYPE_CODE_ONE);
        }else {
            showAddressList(AddressConstants.PAGE_TYPE_CODE_TWO);
        }
    }

    public void setResultAndFinish(int addressType, RpcPoi poi)
    {
        // Returns the POI under "poi_confirm_map_select_address" with RESULT_OK and closes the
        // screen through the overridden finish().
        Intent result = new Intent();
        result.putExtra("poi_confirm_map_select_address",  poi);
        setResult(RESULT_OK, result);
        finish();
    }

    public void refreshEndPoi(RpcPoi poi) {
        // The caller must make sure destinationPin is non-null and poi.base_info is set. The pin
        // is moved to the POI's own coordinate type at AddressUtil's zoom level.
        cityAndAddressItem.setRpcPoiWithSource(poi, 2);
        RpcPoiBaseInfo baseInfo = poi.base_info;
        final LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
        destinationPin.setDestinationLocation(getUserLatLng(), latLng, true, AddressUtil.getZoomLevel(),
                true, true, baseInfo.coordinate_type);
    }

    public void resetToMap() {
        if (null != destinationPin) {
            // Reattaches the callback detached by onEndAddressResolved, so pin events drive the
            // card again.
            destinationPin.setCallback(this);
        }
        AddressUtil.hideKeyboard(this, cityAndAddressItem);
        hideAddressList();
        bottomLayout.resetCard();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (destinationPin != null) {
            // The pin listener and the location manager are started here and stopped in onPause,
            // so neither runs while the screen is hidden.
            destinationPin.registerLocationListener();
        }
        if (myLocation != null) {
            myLocation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (destinationPin != null) {
            destinationPin.unregisterLocationListener();
        }
        if (myLocation != null) {
            myLocation.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the scene, the map, the pin and the location manager. The null checks cover a
        // screen that finished early in onCreate or never got its map.
        SceneManager.exitScene(scene);
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (null != destinationPin) {
            destinationPin.destroy();
        }

        if (myLocation != null) {
            myLocation.destroy();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. Request code 11 is for the company
        // address and 10 for home.
        if (data != null&&RESULT_OK==resultCode) {
            AddressResult searchPoi = (AddressResult) data
                    .getSerializableExtra("ExtraAddressResult");

            if (11 == requestCode) {
                RpcCommonPoi companyPoi = CommonAddressUtil
                        .toCommonPoi(searchPoi.address);
                if (companyPoi != null) {
                    // The converted POI is renamed with the company label before it reaches the
                    // list and the broadcast.
                    companyPoi.name = getString(R.string.poi_one_address_company);
                }
                if (addressListFragment != null && addressListFragment.isAdded()) {
                    addressListFragment.updateCompanyAddress(companyPoi);
                }

                // 发送设置公司地址消息
                sendUpdateCompanyAddress(2, companyPoi);
            } else if (10 == requestCode) {
                // Same steps as the company case, but with the home label, the fragment's home
                // slot and type 1 in the broadcast.
                RpcCommonPoi homePoi = CommonAddressUtil.toCommonPoi(searchPoi.address);
                if (homePoi != null) {
                    homePoi.name = getString(R.string.poi_one_address_home);
                }
                if (addressListFragment != null && addressListFragment.isAdded()) {
                    addressListFragment.updateHomeAddress(homePoi);
                }

                // 发送设置家的地址消息
                sendUpdateCompanyAddress(1, homePoi);
            }
        }
    }

    private void sendUpdateCompanyAddress(int type, RpcCommonPoi commonPoi) {
        // Used for both home (type 1) and company (type 2). The extras are "type" and "address".
        Intent intentUdate = new Intent();
        intentUdate.setAction("sdk_address_update_company_address");
        intentUdate.putExtra("type", type);
        intentUdate.putExtra("address", commonPoi);
        LocalBroadcastManager.getInstance(DestinationConfirmActivity.this).sendBroadcast(intentUdate);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void onMapReady(com.didi.common.map.Map map) {
        // Zoom and scale controls are turned off. The logo and scale positions are adjusted only
        // when the base class enables the map logo.
        this.map = map;
        map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setScaleControlsEnabled(false);

        if (isDisplayMapLogo) {
            this.map.getUiSettings().setLogoGravity(4);
            this.map.getUiSettings().setLogoLeftMargin(logoLeft);
            this.map.getUiSettings().setScaleLeftMargin(logoLeft);
        }
        // The pin is created before the load callback is registered, so restoreMapState can rely
        // on it.
        initDestinationPin();
        this.map.setOnMapLoadedCallback(new com.didi.common.map.Map.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The flag keeps later load callbacks from repositioning the pin a second time.
                if (isMapReady) {
                    return;
                }
                isMapReady = true;
                restoreMapState();
            }
        });

        if (mapView != null) {
            // The location manager is tied to the map here, and onResume/onPause start and stop it
            // from then on.
            myLocation = new DepartureLocationManager(this, this.map, mLocationListener);
            myLocation.start();
        }
    }

    private void initDestinationPin() {
        destinationPin = new DestinationPin(this, mapView.getMap());
        PoiLogger.log(TAG, "--initDestinationPin()--new DestinationPin(getActivity(), mMapView.getMap());---(mDestinationPin != null)" + (destinationPin != null));
        destinationPin.start(selectParam);
        destinationPin.setCallback(this);
        // In a special mode, the pin's bubble shows the dragging hint at once, without the right
        // arrow.
        if (isDestinationModeSet(destinationMode)) {
            CommonPoiSelectBubble bubble = destinationPin.getComponent(CommonPoiSelectBubble.class);
            if (bubble != null) {
                bubble.setText(getString(R.string.poi_one_address_confirm_destination_bubble_dragging_text));
                bubble.setShowRightArrow(false);
                bubble.show();
            }
        }
    }

    /**
     * Example: "top_tab_map_choose_t" with no valid end POI gives "rec_tab_head",
     * "sug_bottom_map_choose_t" with no valid end POI gives "sug_list_tail", and either one with a
     * valid end POI gives "default". All other choose types give empty.
     */
    private String resolveTabMode(String chooseType) {
        switch (chooseType) {
            case "top_tab_map_choose_t":
            case "sug_bottom_map_choose_t":
                return selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.hasValidPoi() ?
                        "default" : "top_tab_map_choose_t".equalsIgnoreCase(chooseType)
                        ? "rec_tab_head" : "sug_list_tail";
            case "sug_map_choose_t":
                return "";
            case "rec_map_choose_t":
                return "";
            default:
                return "";
        }
    }

    private void restoreMapState() {
        // The pin is set up with the tab mode and display mode, and made visible, before any
        // position is applied.
        destinationPin.setPinOperation(tabMode);
        destinationPin.setShowMode(destinationMode);
        destinationPin.setPinVisible(true);
        // In the default or empty tab mode, the map is centred on the incoming end POI. In the two
        // tab modes without a valid end POI, it is centred on the start POI.
        if ("default".equalsIgnoreCase(tabMode)
                || "".equalsIgnoreCase(tabMode)
                || "".equalsIgnoreCase(tabMode)) {
            if (selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.hasValidPoi()) {
                startLatLng = new LatLng(selectParam.endPoiAddressPair.rpcPoi.base_info.lat, selectParam.endPoiAddressPair.rpcPoi.base_info.lng);
                coordinateType = selectParam.endPoiAddressPair.rpcPoi.base_info.coordinate_type;
            }
        } else if ("rec_tab_head".equalsIgnoreCase(tabMode) || "sug_list_tail".equalsIgnoreCase(tabMode)) {
            if (selectParam.startPoiAddressPair != null && selectParam.startPoiAddressPair.hasValidPoi()) {
                startLatLng = new LatLng(selectParam.startPoiAddressPair.rpcPoi.base_info.lat, selectParam.startPoiAddressPair.rpcPoi.base_info.lng);
                coordinateType = selectParam.startPoiAddressPair.rpcPoi.base_info.coordinate_type;
            }
        }

        // In the empty tab mode, the incoming end POI is also adopted as endPoi, so best-view and
        // switchMode have a centre.
        if ("".equalsIgnoreCase(tabMode)
                || "".equalsIgnoreCase(tabMode)) {
            if (selectParam != null && selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.rpcPoi != null) {
                destinationPin.setSugRecPoi(selectParam.endPoiAddressPair.rpcPoi);
                endPoi = selectParam.endPoiAddressPair.rpcPoi;
            }
        }
        // When neither incoming POI is valid, the pin keeps its own starting position.
        if (startLatLng != null) {
            destinationPin.setDestinationLocation(getUserLatLng(), startLatLng, true, MapLevelConfig.getBestViewLevel("normal_maplevel"), true, true, coordinateType);
        }
    }

    @Override
    public void onStartDragging() {
        // In a special mode, the confirm button is disabled until the new address arrives. In the
        // default mode, only the drag is tracked.
        if (isDestinationModeSet(destinationMode)) {
            destinationPin.setEnabled(true);
            bottomLayout.setConfirmButtonClickableAndEnable(false);
        }else {
            DestinationConfirmTracker.trackConfirm(selectParam);
        }
    }

    @Override
    public void onDestinationLoading(LatLng latLng, String source) {
        // isLoading tells onEndAddressResolved that a lookup is in progress.
        isLoading = true;
        if (isDestinationModeSet(destinationMode)) {
            bottomLayout.setConfirmButtonClickableAndEnable(false);
            destinationPin.setEnabled(true);
        }
    }

    @Override
    public void onDestinationAddressChanged(CommonAddressResult result) {
        // The card is reset only while the map is in front. The padding update is delayed so it
        // can read the new card height.
        if (isAddressListHidden()) {
            bottomLayout.resetCard();
        }
        updateMapPadding();

        isLoading = false;
        bottomLayout.setVisibility(View.VISIBLE);
        // In a special mode, the result becomes the card content and the drop-off bubble, and the
        // pin stays visible.
        if (isDestinationModeSet(destinationMode)) {
            endAddressResult = result;
            bottomLayout.showCard(destinationMode, result);

            if (destinationPin != null) {
                destinationPin.setEnabled(true);
            }
            bottomLayout.setConfirmButtonClickableAndEnable(true);
            if (result != null) {
                showDropOffBubble(result.getPoi());
            }
            if (destinationPin != null) {
                destinationPin.setPinVisible(true);
            }
        } else {
            if (destinationPin != null) {
                destinationPin.setAbsorbAddress(result.getPoi(), result.getSource());
            }
            // A "click_poi" result only updates the POI of the result already shown, selects it in
            // the card list and reframes the map. Any other source replaces the card content.
            if ("click_poi".equals(result.getSource())) {
                if (endAddressResult != null && result != null) {
                    endAddressResult.setPoi(result.getPoi());
                }
                bottomLayout.setSelectAddressInBottomCardRecyclerView(result);
                if (destinationPin != null && endPoi != null) {
                    destinationPin.doBestView(getBottomPadding(bottomLayout.getCardHeight(destinationMode)), new LatLng(endPoi.base_info.lat, endPoi.base_info.lng));
                }
            } else {
                endAddressResult = result;
                bottomLayout.showCard(destinationMode, result);
            }
            // In the default mode, the card shows the address, so the pin marker and the pin
            // itself are hidden.
            if (destinationPin != null) {
                destinationPin.removeDestinationMarker();
                destinationPin.setPinVisible(false);
            }
        }
    }


    private void showDropOffBubble(RpcPoi poi) {
        // Nothing is shown unless the POI carries drop-off bubble info and the pin exists.
        if (poi == null || destinationPin == null || poi.extend_info == null
                || poi.extend_info.dropOffBubbleInfo == null) {
            return;
        }

        ContentAndColor bubbleTop = poi.extend_info.dropOffBubbleInfo.bubbleTop;
        ContentAndColor bubbleBottom = poi.extend_info.dropOffBubbleInfo.bubbleBottom;
        String bubbleIcon = poi.extend_info.dropOffBubbleInfo.bubbleIcon;

        destinationPin.setEnabled(true);
        CommonPoiSelectBubble bubble = destinationPin.getComponent(CommonPoiSelectBubble.class);
        if (bubble != null) {
            BubbleOmega.ExtOmegaParam extraParam = new BubbleOmega.ExtOmegaParam();
            // The bubble's tracking parameters are tagged with this page's source id. The top and
            // bottom texts are set only when present.
            extraParam.sourcePage = "dropoff_confirm";
            bubble.setExtOmegaParam(extraParam);
            if (bubbleTop != null) {
                bubble.setText(bubbleTop.content).setTextColor(bubbleTop.contentColor);
            }
            if (bubbleBottom != null) {
                bubble.setTipsText(bubbleBottom.content).setTipsTextColor(bubbleBottom.contentColor);
            }
            if (!TextUtils.isEmpty(bubbleIcon)) {
                bubble.setLeftIconUrl(bubbleIcon);
            }
            bubble.setShowRightArrow(false);
            bubble.show();
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng latLng, String s) {
        // The bottom layout is shown even when the lookup fails, so the user keeps a card.
        updateMapPadding();
        isLoading = false;
        bottomLayout.setVisibility(View.VISIBLE);
        if (isDestinationModeSet(destinationMode)) {
            if (destinationPin != null) {
                destinationPin.setEnabled(true);
            }
            String bubbleText = getResources().getString(R.string.poi_one_address_confirm_destination_bubble_end_text);
            // Builds a fallback POI at the requested coordinates, using placeholder text, city id
            // -1, a default poi id and the failure source in srctag, so the card and bubble can
            // still show something.
            RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
            baseInfo.displayname = bubbleText;
            baseInfo.address = bubbleText;
            baseInfo.addressAll = bubbleText;
            baseInfo.city_id = -1;
            baseInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
            baseInfo.poi_id = "rgeo_default";
            baseInfo.srctag = "android_default_" + s;
            baseInfo.lat = latLng.latitude;
            baseInfo.lng = latLng.longitude;
            baseInfo.coordinate_type = MapUtil.getVendorPrefix(mapView.getMapVendor());

            RpcPoi poi = new RpcPoi();
            poi.base_info = baseInfo;
            poi.extend_info = new RpcPoiExtendInfo();
            poi.extend_info.dropOffBubbleInfo = new StartBubbleInfo();
            poi.extend_info.dropOffBubbleInfo.bubbleTop = new ContentAndColor();
            poi.extend_info.dropOffBubbleInfo.bubbleTop.content = getResources().getString(R.string.poi_one_address_confirm_destination_bubble_fail_content);
            poi.extend_info.dropOffBubbleInfo.bubbleTop.contentColor = "";
            poi.extend_info.dropOffCardInfo = new StartBottomCardInfo();
            poi.extend_info.dropOffCardInfo.cardTop = new ContentAndColor();
            poi.extend_info.dropOffCardInfo.cardTop.content = getResources().getString(R.string.poi_one_address_destination_card_top_text);
            showDropOffBubble(poi);

            endAddressResult = new CommonAddressResult(poi, false, bubbleText);
            bottomLayout.showCard(destinationMode, endAddressResult);

            // The confirm button stays enabled, so the fallback coordinate can still be confirmed.
            bottomLayout.setConfirmButtonClickableAndEnable(true);
            if (destinationPin != null) {
                destinationPin.setPinVisible(true);
            }
        } else {
            if (destinationPin != null) {
                destinationPin.removeDestinationMarker();
            }
            String bubbleText = getResources().getString(R.string.poi_one_address_confirm_destination_bubble_end_text);
            // The incoming end POI object is modified in place (short name, card texts and one
            // empty attribute), so later reads of selectParam see these fields. With no end POI,
            // nothing is put into the card.
            if (selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.rpcPoi != null) {
                RpcPoi poi = selectParam.endPoiAddressPair.rpcPoi;
                poi.base_info.short_name = poi.base_info.displayname;
                if (poi.extend_info == null) {
                    poi.extend_info = new RpcPoiExtendInfo();
                }
                if (poi.extend_info.dropOffCardInfo == null) {
                    poi.extend_info.dropOffCardInfo = new StartBottomCardInfo();
                }
                if (poi.extend_info.dropOffCardInfo.cardTop == null) {
                    poi.extend_info.dropOffCardInfo.cardTop = new ContentAndColor();
                }
                poi.extend_info.dropOffCardInfo.cardTop.content = getResources().getString(R.string.poi_one_address_destination_card_top_text);
                if (poi.extend_info.dropOffCardInfo.cardBottom == null) {
                    poi.extend_info.dropOffCardInfo.cardBottom = new ContentAndColor();
                }
                poi.extend_info.dropOffCardInfo.cardBottom.content = getResources().getString(R.string.destination_drag_failed_content);
                poi.extend_info.dropOffCardInfo.cardBottom.contentattribute = new ArrayList<>();
                AddressAttribute attribute = new AddressAttribute();
                poi.extend_info.dropOffCardInfo.cardBottom.contentattribute.add(attribute);

                endAddressResult = new CommonAddressResult(poi, false, bubbleText);
                bottomLayout.resetCard();
                bottomLayout.showCard(destinationMode, endAddressResult);

                if (destinationPin != null) {
                    // In the default mode, the pin is hidden and absorbs the incoming POI with the
                    // "default" source.
                    destinationPin.setPinVisible(false);
                    destinationPin.setAbsorbAddress(endAddressResult.getPoi(), "default");
                }
            }
        }
    }

    @Override
    public void onAddressFetched(CommonAddressResult result) {
    }


    /**
     * Waits 100 ms so the card has its new height. The delayed code checks again that the map and
     * the layout exist and that the activity is still alive.
     */
    private void updateMapPadding() {
        if (!isDisplayMapLogo) {
            return;
        }

        MainHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (map != null && map.getUiSettings() != null && bottomLayout != null && !BaseActivity.isDestroy(DestinationConfirmActivity.this)) {
                    bottomCardHeight = bottomLayout.getCardHeight(destinationMode);
                    // A card height of zero or less leaves the current margins unchanged.
                    if (bottomCardHeight > 0) {
                        map.getUiSettings().setLogoBottomMargin(bottomCardHeight);
                        map.getUiSettings().setScaleBottomMargin(bottomCardHeight);
                    }
                }
            }
        }, 100);
    }

    /**
     * If dpToPx gave 128, 207 and 190 px for 64, 103.5 and 95 dp, the padding would be left 20,
     * top 148, right 20, and bottom 600 + 20 - 207 + 190 = 603 for a 600 px card.
     */
    private Padding getBottomPadding(int bottomHeight) {
        Padding mapPadding = new Padding(DEFAULT_MARGIN,
                DEFAULT_MARGIN + DisplayUtil.dpToPx(getApplicationContext(), 64),
                DEFAULT_MARGIN,
                bottomHeight + DEFAULT_MARGIN - DisplayUtil.dpToPx(getApplicationContext(), 103.5f)
                        + DisplayUtil.dpToPx(getApplicationContext(), 95));
        return mapPadding;
    }


    /**
     * Only the empty string means the default mode. A null mode counts as set.
     */
    private boolean isDestinationModeSet(String destinationMode) {
        return !"".equals(destinationMode);
    }

}
