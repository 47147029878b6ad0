/*
 * Runs a map page for confirming a pickup point, with a draggable pin, a header holding a
 * start-address search item, a sliding address-list fragment and a bottom confirm button. onCreate
 * reads the PoiSelectParam from the launching intent and builds the views and the list fragment.
 * The pin is created only once the map is ready. Pin callbacks through OnDepartureListener store
 * the latest DepartureAddress and update the bubble, the station and recommendation cards, the
 * pickup card, the reset tip and the confirm button. Confirming passes the chosen RpcPoi to
 * returnResult, which sets the activity result, may send a local broadcast, and finishes.
 */
package com.sdk.address.address.confirm.departure;

import com.sdk.address.util.AddressUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.PolygonUtil;
import com.didi.map.element.card.CardInfo;
import com.didi.map.element.card.CardManager;
import com.didi.map.element.card.UpdateDriversInfo;
import com.didi.map.element.card.base.CardHolder;
import com.didi.map.element.card.base.CardListener;
import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.draw.MapElementDrawer;
import com.didi.map.element.draw.model.SceneInfo;
import com.didi.map.element.track.MapCardTracker;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.app.scene.Scene;
import com.didi.sdk.app.scene.SceneManager;
import com.didi.sdk.map.common.base.location.DepartureLocationManager;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureController60;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.common.base.bubble.BubbleOmega;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble60;
import com.didi.sdk.map.mappoiselect.config.SelectionState;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.util.MapPoiUtils;
import com.didi.sdk.map.mappoiselect.util.GeoUtils;
import com.peltelin.driver.util.MainHandlerUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.AddressSessionManager;
import com.sdk.address.PoiSelectHeaderViewListener;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.model.ResetPoiResult;
import com.sdk.address.address.model.old.RecCardModel;
import com.sdk.address.address.model.old.RecCardModelFactory;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.AddressTrackUtil;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.RequestTag;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;
import com.sdk.poibase.IdGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DepartureConfirmActivity extends BaseActivity implements DepartureController.OnDepartureListener {

    private static final String TAG = DepartureConfirmActivity.class.getSimpleName();
    /**
     * Static, so one Padding instance is shared by every instance of this page; the same object is
     * passed to the pin's setup and to moveToStationFence.
     */
    private static Padding padding = new Padding(50, 200, 50, 600);
    private MapView mapView;
    private Map map;
    /**
     * Created only in onMapReady through initDeparturePin, so it is null until then; lifecycle and
     * click handlers null-check it, while the OnDepartureListener callbacks registered on the pin
     * use it directly.
     */
    private DeparturePin departurePin;
    private DestinationConfirmCityAndAddressItem startPoiSearchItem;
    private DepartureConfirmHeaderView headerView;
    private DepartureConfirmBottomButtonLayout bottomButtonLayout;
    private FrameLayout cardContainer;
    private MapElementDrawer mapElementDrawer;
    /**
     * Also built inside onMapReady; every use goes through a null check or hidePickupCard, so
     * distance updates before the map is ready change nothing.
     */
    private PickupCardController pickupCardController;

    protected PoiSelectParam selectParam = null;
    /**
     * 页面流转模式
     */
    private int currentMode = com.sdk.address.util.AddressConstants.MODE_THREE;
    private boolean isDestroyed;
    /**
     * Set true by showLoadingState while a new address is being resolved, and back to false when
     * updateAddress receives an address or switchToPickMode runs; while still true, entering the
     * list clears the start search text.
     */
    private boolean needResetStartItem = false;

    /**
     * Latest address reported by the pin, or a placeholder built in onCreate or
     * onDepartureGeoFailed; it must be assigned before updateAddress, isInFence,
     * shouldShowStationCard and updateResetContentView read it.
     */
    private DepartureAddress departureAddress = null;
    private FrameLayout addressListContainer = null;

    private DepartureConfirmFragment addressListFragment = null;
    /**
     * useStationCard and isPickAirport are both taken from selectParam in onCreate; station cards
     * appear only when useStationCard is true and the caller is not the airport pickup flow.
     */
    private boolean useStationCard = true;
    private boolean isPickAirport = false;
    /**
     * Generated once per page in onCreate and copied into selectParam.textSearchSessionID when the
     * station card is closed.
     */
    protected String searchSessionId = "";
    /**
     * Cleared by handleLocationError and set again by the next location fix; while it is false,
     * updateLocationDistance hides the pickup card instead of showing it.
     */
    private boolean locationAvailable = true;
    /**
     * Guards updateStartPoi so that only the first map-loaded callback runs it, and a later load
     * does not move the pin back to the initial start.
     */
    private boolean mapReady = false;
    private Scene mapScene;

    /**
     * True only while the list container's hide animation runs; onBackPressed needs it because the
     * container stays VISIBLE until that animation ends.
     */
    private boolean isAnimating = false;
    /**
     * Drives the reset tip; created in initResetTip and stopped whenever the user leaves the map,
     * resets the pin, presses back or cancel, or the page is destroyed.
     */
    private DepartureCountDownTimer countDownTimer = null;
    private DepartureLocationTipView resetTipView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh id for each creation of the page; it becomes the text-search session id when the
        // station card is closed.
        searchSessionId = IdGenerator.generate(null);
        RequestTag.setPageId(101);
        setContentView(R.layout.activity_departure_confirm);
        setToolbarVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra the page cannot work, so the next check finishes at once. Views
            // and map are then never set up, and fields such as mapView stay null for the
            // lifecycle methods that still run.
            selectParam = (PoiSelectParam) intent
                    .getSerializableExtra("ExtraAddressParam");
        }

        if (selectParam == null) {
            finish();
            return;
        }

        // Forces the common-address view on for this page whatever the caller passed; this happens
        // before initViews hands selectParam to the header and copies it for the list fragment.
        selectParam.commonAddressControlType = CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW;

        AddressTrackUtil.trackPageShow(selectParam);
        // Registered under this instance's hashCode; onDestroy unregisters with the same key.
        AddressSessionManager.getInstance().register(hashCode());
        mapView = findViewById(R.id.map_view);
        // The map view gets its vendor and its onCreate before getMapAsync and the other lifecycle
        // forwards are called on it.
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);

        initViews();

        isDestroyed = false;
        useStationCard = selectParam.isUseStationCardInConfirmPage;
        isPickAirport = "pick_airport".equals(selectParam.callerId);
        // An incoming start POI tagged "android_default" is the same kind of placeholder
        // onDepartureGeoFailed builds, so it becomes the current departure straight away with its
        // display name; any other start POI leaves departureAddress null until a pin callback sets
        // it.
        if (null != selectParam && null != selectParam.startPoiAddressPair && null != selectParam.startPoiAddressPair.rpcPoi){
            RpcPoi rpcPoi = selectParam.startPoiAddressPair.rpcPoi;
            if (rpcPoi.isBaseInfoValid()){
                RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
                if (baseInfo != null && "android_default".equals(baseInfo.srctag)){
                    departureAddress = new DepartureAddress(selectParam.startPoiAddressPair.rpcPoi,false,baseInfo.displayname);
                }
            }
        }

        // In the airport pickup flow the header's city and address field cannot be edited or
        // clicked, and the header shows the flight number.
        if (isPickAirport){
            headerView.setAddressCityEditViewEnableEditAndClick(false);
            headerView.setPickAirportHeader(selectParam.flightNo);
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(Map map) {
                // With no map there is nowhere to place the pin, so the page closes.
                if (map == null) {
                    finish();
                    return;
                }
                DepartureConfirmActivity.this.map = map;

                DepartureConfirmActivity.this.map.getUiSettings().setZoomControlsEnabled(false);
                DepartureConfirmActivity.this.map.getUiSettings().setCompassEnabled(false);

                // Logo and scale bar get their left margin here; their bottom margins are set
                // later by updateMapPadding once the bottom layout has a height.
                if (isDisplayMapLogo) {
                    map.getUiSettings().setLogoGravity(4);
                    map.getUiSettings().setLogoLeftMargin(logoLeft);
                    map.getUiSettings().setScaleLeftMargin(logoLeft);
                }

                // The pin needs the ready map, so it is created only now; before this point every
                // departurePin check fails.
                initDeparturePin();

                DepartureConfirmActivity.this.map.setOnMapLoadedCallback(new Map.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // The flag makes the first load the only one that runs updateStartPoi.
                        if (!mapReady) {
                            mapReady = true;
                            updateStartPoi();
                        }
                    }
                });
                if (mapView != null) {
                    // The location manager is tied to this ready map and to mLocationListener, and
                    // the pickup card controller is built alongside it, so neither exists before
                    // onMapReady.
                    DepartureConfirmActivity.this.myLocation = new DepartureLocationManager(DepartureConfirmActivity.this, DepartureConfirmActivity.this.map, mLocationListener);
                    DepartureConfirmActivity.this.myLocation.start();
                    pickupCardController = new PickupCardController(mapView, "pickup_confirm_page");
                }
            }
        });

        // Entered here and exited in onDestroy with the same Scene object.
        mapScene = new Scene("map", "departure_confirm_page");
        SceneManager.enterScene(mapScene);
        // Draws park lines when departureListener reports an idle pin, and is cleared when that
        // listener reports a reset.
        mapElementDrawer = new MapElementDrawer(mapView.getMap(), "departure_confirm_page");
        // appStateListener refreshes the pin when the app comes back to the foreground, and is
        // removed again in onDestroy.
        AppStateMonitor.getInstance().init(getApplicationContext());
        AppStateMonitor.getInstance().addListener(appStateListener);
    }

    private void initViews() {
        // Must run after selectParam is read, because the header, the list fragment's parameter
        // copy and the button handlers all use it.
        cardContainer = findViewById(R.id.fl_container);
        headerView = findViewById(R.id.departure_header_view);
        headerView.setPoiSelectParam(selectParam);
        headerView.setPoiSelectHeaderViewListener(headerListener);
        headerView.setOnStartOnlyHeaderViewListener(new DepartureConfirmHeaderView.OnStartOnlyHeaderViewListener() {

            @Override
            public void onStartOnlyClick() {
                // Tapping the start field while the map shows a station departure only collapses
                // the station card. Otherwise the list opens with recommendations (MODE_TWO) when
                // the search item already has a city, or in MODE_ONE_B when it has none.
                if (SelectionState.isSelectionEnabled() && shouldShowStationCard()&&currentMode == com.sdk.address.util.AddressConstants.MODE_THREE) {
                    if (StationEntranceCard.getInstance() != null) {
                        StationEntranceCard.getInstance().reset();
                    }
                } else if (headerView.getStartPoiSearchItem() != null && headerView.getStartPoiSearchItem().getCurrentRpcCity() != null) {
                    switchToPickMode(true);
                } else {
                    switchToPickMode(false);
                }
            }
        });
        findViewById(R.id.departure_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the tip timer and dismisses the pin before leaving; the finish() called
                // here is this class's override, so the right-out transition is used.
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                if (departurePin != null) {
                    departurePin.dismiss();
                }
                AddressTrackUtil.trackBack(true, selectParam);
                finish();

            }
        });
        //起点输入联想
        startPoiSearchItem = headerView.getStartPoiSearchItem();
        initAddressList();

        //底部的确认按钮
        bottomButtonLayout = findViewById(R.id.departure_confirm_layout);
        headerView.findViewById(R.id.departure_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                if (departurePin != null) {
                    departurePin.dismiss();
                }
                AddressTrackUtil.trackCancel(selectParam);
                // Calls the base finish directly to bypass this class's finish override and its
                // right-out transition, so the alpha-out animation applies instead.
                DepartureConfirmActivity.super.finish();
                overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        });
        findViewById(R.id.confirm_departure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom layout's address is preferred and departureAddress is the fallback;
                // if both are missing, a null address is passed on as it is.
                RpcPoi address = bottomButtonLayout.getConfirmAddress();
                if (address == null && departureAddress != null) {
                    address = departureAddress.getAddress();
                }
                // returnResult calls finish(), but finish only schedules closing, so the tracking
                // below still runs in this click with the same address.
                returnResult(1, address);
                RpcPoi endPoi = null;
                String endPoiSearchSessionId = "";
                // Both branches track the source and search id of departureAddress, falling back
                // to empty strings; an end POI is included only when selectParam has a valid one.
                if(selectParam.hasValidEndPoi()){
                    endPoi = selectParam.endPoiAddressPair == null ? null :selectParam.endPoiAddressPair.rpcPoi;
                    AddressTrackUtil.trackConfirm(selectParam,address,endPoi,departureAddress == null ? "" :departureAddress.getSource(),departureAddress != null ? departureAddress.getSearchId() : endPoiSearchSessionId);
                }else {
                    AddressTrackUtil.trackConfirm(selectParam,address,null,departureAddress == null ? "" :departureAddress.getSource(),departureAddress != null ? departureAddress.getSearchId() : endPoiSearchSessionId);
                }
            }
        });
        findViewById(R.id.map_reset_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrackUtil.trackReset(selectParam);
                // Reset tracking is sent before the null check, so it fires even after the map
                // view is gone.
                if (mapView == null) {
                    return;
                }
                if (mapView.getMap() != null && departurePin != null) {
                    // The pin moves only when getResetResult yields a POI. The pickup card is
                    // hidden and the source tagged "back_to_loc" before animating from the last
                    // effective location, or from null when there is none, to that POI at the
                    // standard zoom.
                    ResetPoiResult result = departurePin.getResetResult(true);
                    if (result != null && result.poi != null) {
                        hidePickupCard();
                        departurePin.reset();
                        departurePin.setSource("back_to_loc");

                        DIDILocation lastLocation = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getLastKnownLocation();
                        LatLng fromPoint = null;
                        if (lastLocation != null && lastLocation.isEffective()) {
                            fromPoint = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        }
                        departurePin.animateToPoints(fromPoint, result.poi, false, AddressUtil.getZoomLevel(), true, true,
                                result.city);
                    }
                }
                // Runs on every reset tap that gets past the mapView check, whether or not the pin
                // moved.
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
            }
        });
        initResetTip();
    }

    private void initAddressList() {
        addressListContainer = findViewById(R.id.departure_address_list_view);
        addressListFragment = new DepartureConfirmFragment();
        addressListFragment.setAddressSelectedListener(addressClickListener);
        addressListFragment.setMapSelectAddressListener(addressListMapEntranceListener);
        addressListFragment.setPageListener(fragmentListener);
        Bundle arguments = new Bundle();
        PoiSelectParam param = selectParam.copy();
        param.entrancePageId = "pickupconfirm";
        arguments.putSerializable("mPoiSelectParam", param);
        addressListFragment.setArguments(arguments);
        // The fragment is added once here and afterwards only shown or hidden through its
        // container; because commit runs asynchronously, showAddressList checks isAdded before
        // touching it.
        getSupportFragmentManager().beginTransaction().add(R.id.departure_address_list_view, addressListFragment,
                "DepartureConfirmFragment").commit();
    }

    private void showAddressList(int mode) {
        //DepartureConfirmFragment存在且有被添加时则设置数据源，改变排列并向右移动
        if (addressListFragment != null && addressListFragment.isAdded()) {
            // Before sliding in, the list is synced with the search item's current city and
            // selected point and told which mode it opens in.
            addressListFragment.updateSelectedCity(startPoiSearchItem.getCurrentRpcCity(), startPoiSearchItem.getPoiSelectPointPairValue());
            addressListFragment.onTipsAction(mode);
            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_in);
            addressListContainer.setVisibility(View.VISIBLE);
            addressListContainer.startAnimation(animation);
            // In MODE_TWO an empty search field shows recommendations and typed text refreshes the
            // list; MODE_ONE_B gets neither call.
            if (addressListFragment != null && mode == com.sdk.address.util.AddressConstants.MODE_TWO) {
                if (TextUtils.isEmpty(headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                    addressListFragment.showRecList();
                } else {
                    addressListFragment.refreshAddressList();
                }
            }
        }
    }

    private void hideAddressList() {
        // The container is set to GONE only when the animation ends or repeats, so it stays
        // VISIBLE during the slide; isAnimating marks that window for onBackPressed.
        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                addressListContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                isAnimating = false;
                addressListContainer.setVisibility(View.GONE);
            }
        });
        addressListContainer.startAnimation(animation);
        // The list is refreshed as soon as the hide animation starts, not after it ends.
        if (addressListFragment != null) {
            addressListFragment.refreshAddressList();
        }
    }

    @Override
    public void onBackPressed() {
        // While the list is shown and not already sliding out, back returns to the map. Otherwise,
        // even in the middle of the animation, it dismisses the pin and leaves the page.
        if (addressListContainer.getVisibility() == View.VISIBLE && !isAnimating) {
            resetPickMode();
        } else {
            if (departurePin != null) {
                departurePin.dismiss();
            }
            super.onBackPressed();
        }
    }

    private ParkLineParam buildParkLineParam(RpcPoi rpcPoi, MapView mapView) {
        // A null POI returns null, so the idle callback skips drawing.
        if (rpcPoi == null) {
            return null;
        }
        ParkLineParam param = new ParkLineParam();
        if (selectParam != null) {
            param.productid = selectParam.productid;
            param.accKey = selectParam.accKey;
        }
        // Phone, passenger, user and token come from the user-info callback only when one is set;
        // otherwise those fields stay unset.
        if (selectParam != null && selectParam.getUserInfoCallback != null) {
            param.phoneNum = selectParam.getUserInfoCallback.getPhone();
            param.passengerId = selectParam.getUserInfoCallback.getUserId();
            param.userId = selectParam.getUserInfoCallback.getUserId();
            param.token = selectParam.getUserInfoCallback.getToken();
        }
        param.requesterType = MapPoiUtils.getAppCode(this);
        param.address = rpcPoi.base_info;
        // mapType falls back to an empty string when the map has no vendor, and coordinateType is
        // filled only for a POI with valid base info.
        if (mapView != null && mapView.getMap() != null) {
            param.mapType = mapView.getMap().getMapVendor() != null ? mapView.getMap().getMapVendor().toString() : "";
        }

        if (rpcPoi.isBaseInfoValid()) {
            param.coordinateType = rpcPoi.base_info.coordinate_type;
        }
        return param;
    }

    /**
     * 创建起点盖点并注册监听
     */
    private void initDeparturePin() {
        // The pin is set up with selectParam and the shared padding, and it receives this activity
        // as OnDepartureListener and departureListener for idle and reset events before it is
        // shown.
        departurePin = new DeparturePin(this, map);
        PoiLogger.log(TAG, "--initDeparturePin()--new DeparturePin(getActivity(), mMapView.getMap());---(mDeparturePin != null)" + (departurePin != null));
        departurePin.setup(true, selectParam,padding);
        departurePin.setListener(this);
        departurePin.setDepartureListener(departureListener);
        departurePin.show();
    }

    private void updateStartPoi() {
        // Needs a valid start POI with a non-empty poi_id. It then shows the POI's name, tags the
        // source "default" and animates from the last effective location to it. In every other
        // case, for example when the caller passed no start, confirm stays disabled and the
        // no-location-permission text is shown.
        if (selectParam.startPoiAddressPair != null && selectParam.startPoiAddressPair.hasValidPoi() &&
                !TextUtil.isEmpty(selectParam.startPoiAddressPair.rpcPoi.base_info.poi_id)) {
            RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;
            bottomButtonLayout.departureName.setText(baseInfo.displayname);
            LatLng ll_start = new LatLng(baseInfo.lat, baseInfo.lng);
            departurePin.setSource("default");
            DIDILocation lastLocation = DIDILocationManager.getInstance(this).getLastKnownLocation();
            LatLng fromPoint = null;
            if (lastLocation != null && lastLocation.isEffective()) {
                fromPoint = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
            departurePin.animateToPoints(fromPoint, ll_start, true, AddressUtil.getZoomLevel(), true, true,
                    baseInfo.coordinate_type);
        } else {
            bottomButtonLayout.disableConfirmButton();
            bottomButtonLayout.setOnlyShowPoiDisplayText(getResources().getString(R.string.poi_one_address_no_location_permission));
        }
    }

    /**
     * rpcPoi and its base_info are dereferenced without checks, so both must be non-null. The
     * search item is updated before the pin animates; addressClickListener calls this after
     * setting the pin's source and POI.
     */
    public void moveDeparturePin(RpcPoi rpcPoi) {
        startPoiSearchItem.setRpcPoiWithSource(rpcPoi, 3);
        RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
        LatLng ll_start = new LatLng(baseInfo.lat, baseInfo.lng);
        DIDILocation lastLocation = DIDILocationManager.getInstance(this).getLastKnownLocation();
        LatLng fromPoint = null;
        if (lastLocation != null && lastLocation.isEffective()) {
            fromPoint = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        departurePin.animateToPoints(fromPoint, ll_start, true, AddressUtil.getZoomLevel(), true, true,
                baseInfo.coordinate_type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward is guarded because mapView is null when onCreate exited early,
        // and after onDestroy.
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
        // pickupCardController and departurePin exist only after onMapReady, so a resume before
        // then skips them.
        if (pickupCardController != null) {
            pickupCardController.resume();
        }
        if (departurePin != null) {
            departurePin.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (pickupCardController != null) {
            pickupCardController.pause();
        }
        if (departurePin != null) {
            departurePin.pause();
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
        // Set first so that updateLocationDistance, if it is reached during teardown, hides the
        // pickup card rather than showing it.
        isDestroyed = true;

        super.onDestroy();
        SceneManager.exitScene(mapScene);

        // Tracking reads the start and end POIs before the map and the pin are destroyed.
        AddressTrackUtil.trackDestroy(selectParam,getStartRpcPoi(),getEndRpcPoi());
        if (mapView != null) {
            mapView.onDestroy();
            // Cleared so that later lifecycle forwards and the reset button skip the destroyed
            // view.
            mapView = null;
        }
        if (departurePin != null) {
            departurePin.destroy();
        }
        if(null != pickupCardController){
            pickupCardController.destroy();
        }
        // The station and recommendation cards are shared instances reached through getInstance,
        // so they are torn down here explicitly instead of along with this page's views.
        if (StationEntranceCard.getInstance() != null) {
            StationEntranceCard.getInstance().destroy();
        }
        AddressSessionManager.getInstance().unregister(hashCode());
        if (DepartureCardListener.getInstance() != null) {
            DepartureCardListener.getInstance().hide();
        }
        AppStateMonitor.getInstance().removeListener(appStateListener);
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    /**
     * Returns to the map. It collapses the station card when one applies, reattaches this activity
     * as the pin's listener that switchToPickMode removed, sets MODE_THREE, hides the keyboard and
     * the list, and shows the confirm layout again.
     */
    public void resetPickMode() {
        if(shouldShowStationCard()){
            StationEntranceCard.getInstance().reset();
        }
        if (departurePin != null) {
            departurePin.setListener(this);
        }
        this.currentMode = com.sdk.address.util.AddressConstants.MODE_THREE;
        headerView.setMapDisplayMode(true);
        AddressUtil.hideKeyboard(this, startPoiSearchItem);
        hideAddressList();
        bottomButtonLayout.setVisibility(View.VISIBLE);
    }

    private void switchToPickMode(boolean isShowRecList) {
        // Steps in order: collapse a showing station card, stop the tip timer, switch the header
        // to list mode, clear stale start text only when a lookup was pending, detach this
        // activity from the pin, then hide the bottom layout and slide the list in. The chosen
        // mode is stored before showAddressList reads it.
        if (StationEntranceCard.getInstance() != null && StationEntranceCard.getInstance().isShowing()) {
            StationEntranceCard.getInstance().reset();
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        headerView.setMapDisplayMode(false);
        if (needResetStartItem) {
            startPoiSearchItem.clearAddressText();
        }
        if (departurePin != null) {
            departurePin.setListener((DepartureController.OnDepartureListener) null);
        }
        needResetStartItem = false;
        bottomButtonLayout.setVisibility(View.GONE);
        if (isShowRecList) {
            currentMode = com.sdk.address.util.AddressConstants.MODE_TWO;
            showAddressList(currentMode);
        } else {
            currentMode = com.sdk.address.util.AddressConstants.MODE_ONE_B;
            showAddressList(currentMode);
        }
    }

    @Override
    public void onDepartureReset() {
        // Confirm stays disabled until updateAddress receives a new address and enables it again.
        bottomButtonLayout.disableConfirmButton();
        departurePin.reset();
        hidePickupCard();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }


    /**
     * 显示地址等待的UI状态
     */
    private void showLoadingState() {
        // Marks the start text as stale so that the next switch to the list clears it.
        bottomButtonLayout.disableConfirmButton();
        needResetStartItem = true;
    }

    /**
     * 显示地址等待的UI状态
     */
    @Override
    public void onDepartureLoading(LatLng startPoint, String address) {
        PoiLogger.log(TAG, "-onDepartureLoading");
        showLoadingState();
        departurePin.reset();
        hidePickupCard();
    }

    public void updateAddress(DepartureAddress address) {
        // A null address skips the card and button update but still adjusts the map padding. For
        // caller "intercity_carpool", matched in any letter case, confirm is enabled only when
        // checkStartInFence passes, so a start outside every fence disables it. Every other caller
        // gets an enabled button.
        if (address != null) {
            if(isPickAirport){
                headerView.setPickAirportHeader(selectParam.flightNo);
            }
            bottomButtonLayout.setBottomCardAddress(address);
            boolean result = true;
            if(selectParam != null && "intercity_carpool".equalsIgnoreCase(selectParam.callerId)){
                result = checkStartInFence();
            }
            bottomButtonLayout.setConfirmButtonClickableAndEnable(result);
            needResetStartItem = false;
        }
        updateMapPadding();
    }

    /**
     * 修改margin和margin bottom
     */
    private void updateMapPadding(){
        // Runs only when the logo is displayed. The bottom layout's height is read 100 ms later,
        // after it has been laid out with the new address; top 1800 and bottom 2100, for example,
        // give 300, which becomes both the logo and the scale bottom margin. The runnable
        // re-checks the map, the layout and the activity because the page may close in between.
        if(!isDisplayMapLogo){
            return;
        }
        MainHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (map == null || map.getUiSettings() == null || bottomButtonLayout == null || BaseActivity.isDestroy(DepartureConfirmActivity.this)) {
                    return;
                }
                int padding = bottomButtonLayout.getBottom() - bottomButtonLayout.getTop();
                map.getUiSettings().setLogoBottomMargin(padding);
                map.getUiSettings().setScaleBottomMargin(padding);
            }
        }, 100);
    }

    /**
     * 校验起点是否在围栏中
     *
     * @return
     */
    private boolean checkStartInFence() {
        // Returns false when there is no address, no valid base info or no fence list. It returns
        // true for the "android_default" placeholder, so a pin that could not be resolved does not
        // block confirm. Otherwise it returns true as soon as any fence contains the POI's
        // coordinates.
        if (departureAddress == null) {
            return false;
        }
        RpcPoi startPoi = departureAddress.getAddress();
        if (startPoi == null || !startPoi.isBaseInfoValid()) {
            return false;
        }
        RpcPoiBaseInfo baseInfo = startPoi.base_info;
        if ("android_default".equals(baseInfo.srctag)) {
            return true;
        }
        List<FenceInfo> fenceInfoList = departureAddress.getFenceInfoList();
        if (CollectionUtils.isEmpty(fenceInfoList)) {
            return false;
        }
        for (FenceInfo fence : fenceInfoList) {
            if (isPointInFence(fence, new LatLng(baseInfo.lat, baseInfo.lng))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same checks as checkStartInFence, except that the "android_default" placeholder counts as
     * outside; its value becomes AddressResult.isInFence in returnResult.
     */
    private boolean isInFence() {
        if (departureAddress == null) {
            return false;
        }
        RpcPoi startPoi = departureAddress.getAddress();
        if (startPoi == null || !startPoi.isBaseInfoValid()) {
            return false;
        }
        RpcPoiBaseInfo baseInfo = startPoi.base_info;
        if ("android_default".equals(baseInfo.srctag)) {
            return false;
        }
        List<FenceInfo> fenceInfoList = departureAddress.getFenceInfoList();
        if (CollectionUtils.isEmpty(fenceInfoList)) {
            return false;
        }
        for (FenceInfo fence : fenceInfoList) {
            if (isPointInFence(fence, new LatLng(baseInfo.lat, baseInfo.lng))) {
                return true;
            }
        }
        return false;
    }

    private boolean isPointInFence(FenceInfo fence, LatLng point) {
        // PolygonUtil needs the map, so without it, or with an empty polygon, the point counts as
        // outside. The fence vertices are converted to LatLng in list order.
        if (map == null || fence == null || point == null || CollectionUtils.isEmpty(fence.polygon)) {
            return false;
        }
        List<LatLng> latLngList = new ArrayList<>(fence.polygon.size());
        for (FenceLatLng fenceLatLng : fence.polygon) {
            latLngList.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        if (PolygonUtil.isPointInPolygon(map, latLngList, point)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDepartureAddressChanged(DepartureAddress address) {
        if (departurePin != null) {
            departurePin.reset();
        }
        this.departureAddress = address;
        if (address != null) {
            RpcPoi startPoi = address.getAddress();
            showStartBubble(startPoi);
            updateLocationDistance(startPoi);
            // A station departure binds the station card; any other address destroys a station
            // card left over from an earlier pin position.
            if (address.getStationInfo() != null) {
                bindStationCard(address);
            } else {
                if (StationEntranceCard.getInstance() != null) {
                    StationEntranceCard.getInstance().destroy();
                }
            }
            // The factory decides from the address whether the recommendation card shows;
            // bindRecCard then adds the card, or hides or removes it.
            bindRecCard(RecCardModelFactory.create(this, address), this);
        }

        updateAddress(address);
        //滑动地图逆地理成功后，则立刻开启一次倒计时，并且更新UI
        updateResetContentView();
    }

    private void bindRecCard(RecCardModel recCardModel, Context context) {
        // When the card should show, closing it is wired to open the list, and the CardInfo
        // supplies the phone from selectParam and the departure POI read from DepartureManager at
        // call time, not this page's field. Otherwise the "departure_rec_type" card is hidden if
        // it is visible and removed if not.
        if (recCardModel.showCard) {
            DepartureCardListener.getInstance().setListener(addressListStateListener);

            CardInfo cardInfo = new CardInfo();
            cardInfo.updateDriversInfo = new UpdateDriversInfo() {
                @Override
                public String getPhoneNumber() {
                    if (selectParam != null && selectParam.getUserInfoCallback != null) {
                        return selectParam.getUserInfoCallback.getPhone();
                    } else {
                        return "";
                    }
                }

                @Override
                public RpcPoi getDeparturePoi() {
                    DepartureAddress address = DepartureManager.getInstance().getDepartureAddress();
                    if (address == null) {
                        return null;
                    }
                    return address.getAddress();
                }
            };

            CardManager.getInstance().with(context)
                    .addCard(recCardModel.cardData, cardInfo);
            CardManager.getInstance().setCardListener(recCardListener);

            DepartureCardListener.getInstance().initView(cardContainer);
            DepartureCardListener.getInstance().ensureVisible();

        } else {
            CardHolder pt = CardManager.getInstance().getCard("departure_rec_type");
            if (pt != null) {
                CardHolder model = pt;
                if (model != null && model.isVisible()) {
                    model.setVisible(false);
                } else {
                    CardManager.getInstance().removeCard("departure_rec_type");
                }
            } else {
                CardManager.getInstance().removeCard("departure_rec_type");
            }
        }
    }

    /**
     * 将经纬度设置为上车点
     */
    @Override
    public void onDepartureGeoFailed(LatLng latLng) {
        // When reverse geocoding fails, the raw coordinates become a placeholder POI with fixed
        // display texts, city_id -1, poi_id "rgeo_default", srctag "android_default" and the map
        // vendor's coordinate type. That srctag makes checkStartInFence accept it and isInFence
        // reject it.
        if (departurePin != null) {
            departurePin.reset();
        }
        String address = getResources().getString(R.string.poi_one_address_select_destination_location_address);

        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.displayname = address;
        baseInfo.address =  address;
        baseInfo.addressAll =  address;
        baseInfo.city_id = -1;
        baseInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
        baseInfo.poi_id = "rgeo_default";
        baseInfo.srctag = "android_default";
        baseInfo.lat = latLng.latitude;
        baseInfo.lng = latLng.longitude;
        baseInfo.coordinate_type = AddressUtil.vendorToCoordType(mapView.getMapVendor());

        RpcPoi poi = new RpcPoi();
        poi.base_info = baseInfo;
        // Bubble and bottom-card info are filled in so that showStartBubble and the bottom layout
        // have text to display.
        poi.extend_info = new RpcPoiExtendInfo();
        poi.extend_info.startBubbleInfo = new StartBubbleInfo();
        poi.extend_info.startBubbleInfo.bubbleTop = new ContentAndColor();
        poi.extend_info.startBubbleInfo.bubbleTop.content = address;
        poi.extend_info.startBubbleInfo.bubbleTop.contentColor = "#FFFFFFFF";
        poi.extend_info.startBottonCardInfo = new StartBottomCardInfo();
        poi.extend_info.startBottonCardInfo.cardTop = new ContentAndColor();
        poi.extend_info.startBottonCardInfo.cardTop.content = getResources().getString(R.string.poi_one_address_select_bottom_card_top_text);

        showStartBubble(poi);

        // Becomes the current departure and is passed to updateAddress, so confirming returns
        // these raw coordinates.
        DepartureAddress reverseGeoAddress = new DepartureAddress(poi, false, address);

        this.departureAddress = reverseGeoAddress;
        updateAddress(reverseGeoAddress);
        updateLocationDistance(poi);

        // Station and recommendation cards from the previous address no longer apply and are
        // removed.
        if (StationEntranceCard.getInstance() != null) {
            StationEntranceCard.getInstance().destroy();
        }
        if (DepartureCardListener.getInstance() != null) {
            DepartureCardListener.getInstance().hide();
        }
    }

    private void updateLocationDistance(RpcPoi address) {
        // The pickup card shows only when the page is alive, location is available and a POI is
        // given. The last effective location and the POI go through GeoUtils.calculateDistance: a
        // result of 320.0 shows both points, and 500.0 or more hides the card. With no effective
        // location, no controller or invalid base info, nothing changes.
        if (!isDestroyed && locationAvailable && address != null) {
            DIDILocation lastLocation = DIDILocationManager.getInstance(this).getLastKnownLocation();
            if (lastLocation != null && lastLocation.isEffective() && pickupCardController != null) {
                if (address.isBaseInfoValid()) {
                    LatLng latlng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    LatLng elementPoint = new LatLng(address.base_info.lat, address.base_info.lng);
                    double distance = GeoUtils.calculateDistance(latlng.longitude, latlng.latitude, elementPoint.longitude, elementPoint.latitude);
                    if (distance < 500.0) {
                        pickupCardController.show(latlng, elementPoint);
                    } else {
                        pickupCardController.hide();
                    }
                }
            }
        } else {
            hidePickupCard();
        }
    }

    private void hidePickupCard() {
        if (pickupCardController != null) {
            pickupCardController.hide();
        }
    }

    @Override
    public void onDepartureCityChanged(DepartureAddress address) {
        // Only refreshes the airport header; for other callers a city change does nothing here.
        if(null != address && null != address.getAddress() && null != (address.getAddress().base_info).getCity()){
        if(isPickAirport){
            headerView.setPickAirportHeader(selectParam.flightNo);
        }
        }
    }

    /**
     * 显示气泡的起点信息
     *
     * @param address
     */
    private void showStartBubble(RpcPoi address) {
        // Needs the POI's start bubble info. The top entry sets text and colour, the bottom entry
        // sets tips, an icon is set only for a non-empty URL, and the right arrow is always turned
        // off before the bubble is shown.
        if (address != null && departurePin != null && address.extend_info != null && address.extend_info.startBubbleInfo != null) {
            com.sdk.poibase.model.ContentAndColor bubbleTop = address.extend_info.startBubbleInfo.bubbleTop;
            com.sdk.poibase.model.ContentAndColor bubbleBottom = address.extend_info.startBubbleInfo.bubbleBottom;
            String leftIconUrl = address.extend_info.startBubbleInfo.bubbleIcon;
            departurePin.reset();
            DepartureBubble60 bubble = departurePin.getBubble(DepartureBubble60.class);
            if (bubble != null) {
                BubbleOmega.ExtOmegaParam extOmegaParam = new BubbleOmega.ExtOmegaParam();
                extOmegaParam.pageId = "pickupconfirm";
                bubble.setExtOmegaParam(extOmegaParam);
                if (bubbleTop != null) {
                    bubble.setText(bubbleTop.content)
                            .setTextColor(bubbleTop.contentColor);
                }
                if (bubbleBottom != null) {
                    bubble.setTipsText(bubbleBottom.content)
                            .setTipsTextColor(bubbleBottom.contentColor);
                }
                if (!TextUtils.isEmpty(leftIconUrl)) {
                    bubble.setLeftIconUrl(leftIconUrl);
                }
                bubble.setShowRightArrow(false);
                bubble.show();
            }
        }
    }

    /**
     * 没有有效起点时，延迟切换到地址列表
     *
     * @param selectParam
     */
    private void scheduleModeReset(PoiSelectParam selectParam) {
        // Called when the list fragment reports its view ready. A city_id below 1, such as 0 or
        // -1, or a missing or invalid start POI opens the list in MODE_ONE_B 50 ms later, posted
        // on the header view; otherwise the map stays in front.
        if (selectParam.city_id < 1 || selectParam.startPoiAddressPair == null || !selectParam.startPoiAddressPair.hasValidPoi()) {
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentMode = com.sdk.address.util.AddressConstants.MODE_ONE_B;
                    headerView.setMapDisplayMode(false);
                    bottomButtonLayout.setVisibility(View.GONE);
                    showAddressList(currentMode);
                }
            }, 50);
        }
    }

    //车站围栏
    private void bindStationCard(DepartureAddress address) {
        // Shows and attaches the station card when the address has a station list, station cards
        // are enabled and the caller is not the airport flow. The card expands by itself only for
        // expand type 1 when the address did not come from "click_poi". In every other case the
        // shared card is reset.
        if (address == null || address.getAddress() == null) {
            return;
        }
        if (address.getStationInfo() != null && address.getStationInfo().stationList != null && useStationCard && !isPickAirport) {
            StationEntranceCard.getInstanceWithListener(stationFenceListener);
            StationEntranceCard.getInstance().show(address.getStationInfo(), selectParam, address.getAddress().base_info, this);
            StationEntranceCard.getInstance().initView(cardContainer);
            if (address.getStationCardExpandType() == 1 && !"click_poi".equals(address.getSource())) {
                StationEntranceCard.getInstance().expand();
            }
        } else {
            StationEntranceCard.getInstance().reset();
        }
    }


    private final PoiSelectHeaderViewListener headerListener = new PoiSelectHeaderViewListener() {
        @Override
        public void onCityModeChanged() {
            bottomButtonLayout.setVisibility(View.GONE);
            switchToPickMode(false);
        }

        @Override
        public void setCitySearchEnabled(boolean isRouteSearch, EditText searchView) {
        }

        @Override
        public void onAddressTextChanged(int which, PoiSelectParam selectAddressParam, String lastSugSearch) {
        }

        @Override
        public void onCityTextChanged(int which, String lastSugSearch) {
        }

        @Override
        public void showSearchPanel() {
            bottomButtonLayout.setVisibility(View.GONE);
            switchToPickMode(true);
        }
    };

    /**
     * Returning from the list moves the pin only when the list's city differs from the pin's
     * departure city. It goes to the POI if valid, else to the city centre.
     */
    private final DepartureBottomAddressListViewContainer.MapSelectEntranceListener addressListMapEntranceListener = new DepartureBottomAddressListViewContainer.MapSelectEntranceListener() {
        @Override
        public void onEntranceClick() {
            resetPickMode();
            PoiLogger.log(TAG, "--initDeparturePin()---onMapEntranceClick()-");
            //地址选择城市的cityID
            RpcCity currentRpcCity = startPoiSearchItem.getCurrentRpcCity();
            //地址选择选中地点的poi
            RpcPoi rpcPoi = startPoiSearchItem.getRpcPoi();
            //the place the pin stands on
            RpcPoi pinPoi = departureAddress != null ? departureAddress.getAddress() : null;
            if (currentRpcCity != null) {
                // A pin with no POI or base info compares against a null city. When the cities
                // match, the pin stays where it is.
                if (!AddressUtil.isSameCity(currentRpcCity, pinPoi != null && pinPoi.base_info != null ? pinPoi.base_info.getCity() : null)) {
                    LatLng poiLatLng = null;
                    departurePin.setSource("change_city");
                    if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
                        poiLatLng = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
                    } else {
                        poiLatLng = new LatLng(currentRpcCity.lat, currentRpcCity.lng);
                    }

                    DIDILocation lastLocation = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getLastKnownLocation();
                    LatLng myLoc = null;
                    if (lastLocation != null && lastLocation.isEffective()) {
                        myLoc = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    }
                    departurePin.animateToPoints(myLoc, poiLatLng, true, AddressUtil.getZoomLevel(),
                            true, true, currentRpcCity.coordinate_type);
                }
            }
        }
    };

    /**
     * 地址列表的点击事件处理
     */
    private final DepartureBottomAddressListViewContainer.AddressSelectedListener addressClickListener = new DepartureBottomAddressListViewContainer.AddressSelectedListener() {
        @Override
        public void onAddressSelected(RpcPoi rpcPoi, boolean isRec) {
            // The source tag tells recommendation picks ("rec_poi") from search suggestions
            // ("sug_poi"). The pin's POI is set before returning to the map and moving, and
            // nothing happens while the pin does not exist yet.
            if (departurePin != null) {
                departurePin.setSource(isRec ? "rec_poi" : "sug_poi");
                departurePin.setPoi(rpcPoi);
                resetPickMode();
                moveDeparturePin(rpcPoi);
            }
        }
    };

    private final StationEntranceCard.StationEntranceListener stationFenceListener = new StationEntranceCard.StationEntranceListener() {
        @Override
        public void onHidden() {

        }

        @Override
        public void onVisibilityChanged(boolean show) {

        }

        @Override
        public void onFenceSelected(int position, StationFencePoi targetPoi) {
            departurePin.moveToStationFence(targetPoi, padding, AddressUtil.getZoomLevel());
        }

        @Override
        public void onFunctionAreaSelected(StationV2FunctionAreaList mStationFunctionArea, StationV2FunctionArea functionArea) {
            if (departurePin != null) {
                departurePin.moveToFunctionArea(mStationFunctionArea, functionArea, null, -1);
            }
        }

        @Override
        public void onClosed() {
            // Closing the station card opens the list with recommendations and prepares
            // selectParam for a start-address search with this page's session id; an existing
            // searchTargetAddress is kept. The search runs only when the fragment is added and the
            // confirm address has base info, using the typed start text, or an empty string, as
            // srcPoiID.
            bottomButtonLayout.setVisibility(View.GONE);
            switchToPickMode(true);
            selectParam.textSearchSessionID = searchSessionId;
            selectParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.START;
            if (selectParam.searchTargetAddress == null) {
                selectParam.searchTargetAddress = headerView.getCurrentFocusCityAddressItem().getSearchTargetAddress();
            }
            if (addressListFragment != null && addressListFragment.isAdded() && bottomButtonLayout.getConfirmAddress() != null && bottomButtonLayout.getConfirmAddress().base_info != null) {
                String srcPoiID = headerView.getStartPoiSearchItem() != null && headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable() != null && !TextUtils.isEmpty(headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText()) ? headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText().toString() : "";
                addressListFragment.dispatchSearchResult(1, selectParam, srcPoiID);
            }
        }
    };

    public void returnResult(int which, RpcPoi address) {
        // Syncs the list fragment, then returns an AddressResult with the given type, the address
        // (possibly null), isRec false and the fence flag from isInFence, together with the
        // DepartureAddress itself. The local broadcast carries the same type and departure only
        // when selectParam has a managerCallback. finish() then applies the right-out transition.
        PoiLogger.log(TAG, "setResultBack type=" + which + " address=" + address);
        if (addressListFragment != null && addressListFragment.isAdded()) {
            addressListFragment.updateAddressPoi(selectParam, address);
        }
        Intent intent = new Intent();
        AddressResult result = new AddressResult();
        result.type = which;
        result.address = address;
        result.isRec = false;
        result.isInFence = isInFence();
        intent.putExtra("ExtraAddressResult", result);
        intent.putExtra("ExtraDepartureAddress", departureAddress);
        setResult(Activity.RESULT_OK, intent);
        if(null != selectParam && null != selectParam.managerCallback) {
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("sdk_address_departure_selected_action");
            broadCastIntent.putExtra("code", Activity.RESULT_OK);
            broadCastIntent.putExtra("type", which);
            broadCastIntent.putExtra("addr", departureAddress);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);
        }
        finish();
    }

    /**
     * Both helpers return null instead of throwing, because onDestroy calls them even when
     * onCreate exited before the views existed.
     */
    private RpcPoi getStartRpcPoi(){
        return null != startPoiSearchItem ? startPoiSearchItem.getRpcPoi() : null;
    }

    private RpcPoi getEndRpcPoi(){
        return null != selectParam && null != selectParam.endPoiAddressPair && selectParam.endPoiAddressPair.hasValidPoi() ? selectParam.endPoiAddressPair.rpcPoi : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled. Request 11 stores the returned address as
        // the company entry and broadcasts type 2; request 10 stores it as home and broadcasts
        // type 1, each named with the matching string. A null converted POI is still forwarded,
        // and other request codes are ignored.
        if (data != null && Activity.RESULT_OK == resultCode) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {//编辑公司
                RpcCommonPoi commonPoi = CommonAddressUtil.toCommonPoi(result.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_company);
                }
                if (addressListFragment != null && addressListFragment.isAdded()) {
                    addressListFragment.addCompanyPoi(commonPoi);
                }
                sendCompanyAddressUpdate(2, commonPoi);
            } else if (10 == requestCode) {//编辑家
                RpcCommonPoi commonPoi = CommonAddressUtil.toCommonPoi(result.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_home);
                }
                if (addressListFragment != null && addressListFragment.isAdded()) {
                    addressListFragment.addCommonPoi(commonPoi);
                }
                sendCompanyAddressUpdate(1, commonPoi);
            }
        }
    }

    private final CardListener recCardListener = new CardListener() {
        @Override
        public void onRefresh() {
            // Ignored while the page is finishing; otherwise DepartureManager is asked to refresh
            // the departure.
            if (isFinishing()) {
                return;
            }
            DepartureManager.getInstance().refreshDeparture();
        }

        @Override
        public void onClick(View childView) {
            // The card's top title is the tracked id when the clicked view is a
            // DepartureRecCardView; in any other case it is an empty string.
            String cid = "";
            if (childView != null && childView instanceof DepartureRecCardView) {
                cid = ((DepartureRecCardView) childView).getTopTitle();
            }
            MapCardTracker.trackCardClick(cid, 1, new CardInfo());
        }
    };

    /**
     * Sends the updated home or company entry as a local broadcast; onActivityResult passes 1 for
     * home and 2 for company.
     */
    private void sendCompanyAddressUpdate(int type, RpcCommonPoi address) {
        Intent intent = new Intent();
        intent.setAction("sdk_address_update_company_address");
        intent.putExtra("type", type);
        intent.putExtra("address", address);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 推荐卡片回调，切换到地址列表
     */
    private final DepartureCardListener.CloseListener addressListStateListener = new DepartureCardListener.CloseListener() {
        @Override
        public void onClosed() {
            // Closing the recommendation card opens the list with recommendations (MODE_TWO).
            switchToPickMode(true);
        }
    };

    /**
     * 地址列表页的事件处理
     */
    private final DepartureConfirmFragment.DepartureConfirmListener fragmentListener = new DepartureConfirmFragment.DepartureConfirmListener() {
        @Override
        public void onCancel() {
            // Same exit as the header cancel button: the pin is dismissed and the base finish runs
            // with the alpha-out transition, but without stopping the timer or tracking the
            // cancel.
            if (departurePin != null) {
                departurePin.dismiss();
            }
            DepartureConfirmActivity.super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
        }

        @Override
        public void onViewReady() {
            // When the fragment's view is ready, the page decides whether to start in list mode.
            scheduleModeReset(selectParam);
        }

        @Override
        public void onBack() {
            resetPickMode();
        }
    };

    @Override
    public void finish() {
        // The back button, returnResult and the early exits in onCreate and onMapReady come
        // through here and get the right-out exit transition.
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    @Override
    protected void handleLocationChanged(DIDILocation loc) {
        // Each fix is forwarded to the location manager. On the first fix after an error, the
        // pickup card is re-evaluated for the current departure; the flag ends up true either way.
        super.handleLocationChanged(loc);
        if (myLocation != null) {
            myLocation.onLocationUpdate(loc);
        }
        if (!locationAvailable && departureAddress != null) {
            locationAvailable = true;
            updateLocationDistance(departureAddress.getAddress());
        }
        locationAvailable = true;
    }

    @Override
    protected void handleLocationError(int type, ErrInfo error) {
        super.handleLocationError(type, error);
        // Marks location unavailable, hides the pickup card and stops the location manager; the
        // next successful fix sets the flag again.
        locationAvailable = false;
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        hidePickupCard();
        if (myLocation != null) {
            myLocation.stop();
        }
    }

    /**
     * Last app state seen by appStateListener, starting as FOREGROUND.
     */
    private AppStateMonitor.AppState appState = AppStateMonitor.AppState.FOREGROUND;
    private final AppStateMonitor.OnAppStateChangedListener appStateListener = new AppStateMonitor.OnAppStateChangedListener() {
        @Override
        public void onAppStateChanged(AppStateMonitor.AppState state, String activityName) {
            // Only a real change counts: the pin is refreshed when the app goes from background to
            // foreground, and repeated FOREGROUND events do nothing.
            if (state == AppStateMonitor.AppState.FOREGROUND && state != appState) {
                appState = AppStateMonitor.AppState.FOREGROUND;
                if (departurePin != null) {
                    departurePin.refresh();
                }
            } else if (state == AppStateMonitor.AppState.BACKGROUND && state != appState) {
                appState = AppStateMonitor.AppState.BACKGROUND;
            }
        }
    };

    /**
     * 滑动炸盖监听，注册在departurePin中
     */
    private DepartureController60.DepartureIdleListener departureListener = new DepartureController60.DepartureIdleListener() {
        @Override
        public void onDepartureIdleWithWindSock(RpcPoi address) {
            // When the pin stops on a usable POI, park lines are drawn from a ParkLineParam; a
            // null POI gives a null param and nothing is drawn. A pin reset clears whatever was
            // drawn.
            ParkLineParam param = buildParkLineParam(address, mapView);
            if (param != null) {
                SceneInfo elementInfo = new SceneInfo();
                elementInfo.context = DepartureConfirmActivity.this;
                elementInfo.parkLineParam = param;
                mapElementDrawer.draw(elementInfo);
            }
        }

        @Override
        public void onDepartureReset() {
            if (mapElementDrawer != null) {
                mapElementDrawer.clear();
            }
        }
    };

    private boolean shouldShowStationCard() {
        // Same conditions under which bindStationCard shows the card, but read from
        // departureAddress; start-field taps and resetPickMode use it to decide whether to
        // collapse the station card.
        return departureAddress!=null && departureAddress.getStationInfo()!=null && departureAddress.getStationInfo().stationList!=null&& useStationCard && !isPickAirport;
    }


    private void initResetTip() {
        resetTipView = findViewById(R.id.map_reset_content_tip);
        // The tip's close button hides the tip, stops the timer and clears tracking. The timer's
        // start callback shows the given text, and its reset and finish callbacks hide the tip
        // again.
        resetTipView.setDepartureLocationTipViewCloseListener(() -> hideResetTip());
        countDownTimer = new DepartureCountDownTimer();
        countDownTimer.setMCountDownTimerListener(new RpcRecSug.CountDownTimerListener() {
            @Override
            public void start(String content) {
                resetTipView.setText(content);
                resetTipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void reset() {
                findViewById(R.id.map_reset_content_tip).setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                findViewById(R.id.map_reset_content_tip).setVisibility(View.GONE);
            }
        });
    }
    private void hideResetTip() {
        resetTipView.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        AddressTrackUtil.clearTrack();
    }
    private void updateResetContentView() {
        // The hotspot tips are a JSON object whose "text" starts the countdown; {"text":"Back
        // here"} would show that text. A missing key or malformed JSON throws, is logged and
        // leaves the timer as it was. An empty text also changes nothing, while no tips at all
        // stop the timer.
        if (departureAddress != null && !TextUtils.isEmpty(departureAddress.getMapHotspotTips())) {
            try {
                JSONObject jsonObject = new JSONObject(departureAddress.getMapHotspotTips());
                String mapHotspotTips = jsonObject.getString("text");
                if (!TextUtils.isEmpty(mapHotspotTips)) {
                    if(countDownTimer != null){
                        countDownTimer.start(mapHotspotTips);
                    }
                }
            } catch (Exception e) {
                PoiLogger.log(TAG, "updateResetContentView exception e: " + (e != null ? e.getMessage() : ""));
            }
        } else {
            if(countDownTimer != null){
                countDownTimer.stop();
            }
        }
    }

    /**
     * Left empty; the layout is set directly in onCreate through setContentView.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }
}
