/*
 * Opens the address SDK's screens (address, POI, station, city, departure, destination,
 * search-confirm, common-address and waypoint pickers) and loads address and city data for
 * callers. Each launcher first checks its host (a non-null Activity or an added Fragment). It then
 * builds an Intent with the request parameters under "ExtraAddressParam", the optional theme and,
 * when asked, clear-top/single-top flags. It starts that screen for a result under the caller's
 * request code and sets a transition animation. When address selection lacks a usable city, the
 * city picker opens first, and a one-shot local broadcast receiver fills in the chosen city and
 * resumes the launch. The data loaders wrap AddressModelImpl and CityRepositoryImpl behind
 * ResultCallback, and initSdk preloads cities and warms stores on the shared executor, using the
 * cachedCities field to pass a fetched list from the network callback to a later save task.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.util.MainHandlerUtils;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.confirm.departure.DepartureConfirmActivity;
import com.sdk.address.address.confirm.destination.DestinationConfirmActivity;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.storage.PoiSelectorDataManager;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.CommonAddressActivity;
import com.sdk.address.address.view.PoiSelectActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.repository.CityRepositoryImpl;
import com.sdk.address.city.view.CityActivity;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.station.view.StationSelectActivity;
import com.sdk.address.util.AddressParamChecker;
import com.sdk.address.util.AddressSwitchUtil;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.waypointV6.WayPointActivityV6;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.homecompany.HomeCompanyStore;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.monitor.PoiApiMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Implements every AddressLauncher entry point. The state is an optional theme, fixed at
 * construction, and a replaceable executor for background work. Each three-argument launcher
 * overload passes singleTop as true to its four-argument form.
 */
public class AddressLauncherImpl implements AddressLauncher {
    /**
     * FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP: if the target screen is already in
     * the task, the screens above it are closed and the existing instance gets the new intent
     * instead of a second copy being stacked. Launchers add these flags only when singleTop is
     * true.
     */
    private static final int ACTIVITY_SINGLE_TOP_FLAGS = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /**
     * Null means default styling. No "extraTheme" extra is sent, and the POI-select launchers fall
     * back to the default right-in animation instead of the theme's enterPageAnim/exitPageAnim.
     */
    private DidiAddressTheme theme = null;
    /**
     * Static and never read or written in this class. Any double-click throttling happens in
     * AddressUtil.isDoubleClick instead.
     */
    private static long lastCallTime = 0;
    /**
     * Shared by initSdkAsync and preloadCities, and also used by preloadCities to schedule its
     * save step. AsyncTask's pool may run these tasks concurrently, so their order of completion
     * is not fixed. The field is public and can be swapped, for example for a direct executor.
     */
    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Delegates with a null theme, so launched screens use their default look.
     */
    AddressLauncherImpl() {
        this(null);
    }

    AddressLauncherImpl(DidiAddressTheme theme) {
        this.theme = theme;
    }

    @Override
    public void startAddressSelect(Activity activity, final AddressParam param, final int requestCode)
            throws AddressException {
        startAddressSelect(activity, param, requestCode, true);
    }

    /**
     * A null activity is ignored quietly. Param is dereferenced without a null check, so a null
     * param throws NullPointerException on the condition below.
     */
    @Override
    public void startAddressSelect(final Activity activity, final AddressParam param, final int requestCode,
                                   boolean singleTop) throws AddressException {
        if (activity == null) {
            return;
        }
        // The city picker is needed whenever either city id is below 1 or there is no target
        // address. For example, city_id 5 with targetAddress null, or city_id 5 with
        // targetAddress.city_id 0, both detour through city selection first.
        if (param.city_id < 1 || param.targetAddress == null || param.targetAddress.city_id < 1) {
            // 如果没有传递 cityId，则需要选择城市后进行页面跳转
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The IntentFilter already limits the action. This test mainly guards against
                    // a null intent.
                    if (intent == null || !"sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        return;
                    }
                    // Unregistering happens before the try, so a later broadcast cannot launch the
                    // screen a second time.
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                    try {
                        // The chosen city arrives as a Serializable extra named "city". A wrong
                        // type, or an AddressException thrown by the checker during the resumed
                        // launch, is caught by the empty catch below, and the flow simply stops.
                        RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                        if (city == null || city.cityId < 1) {
                            return;
                        }
                        // Builds the target address from the city's coordinates, id and name,
                        // leaving other fields at their defaults. Afterwards param.city_id and
                        // targetAddress.city_id both equal city.cityId, so the condition that sent
                        // the call to the city picker now holds.
                        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
                        poi.lat = city.lat;
                        poi.lng = city.lng;
                        poi.city_id = city.cityId;
                        poi.city_name = city.name;
                        param.targetAddress = poi;
                        param.city_id = city.cityId;
                        // The resumed launch keeps the caller's requestCode and singleTop, so the
                        // address result is delivered as if no city step had happened.
                        launchAddressActivity(activity, param, requestCode, singleTop);
                    } catch (Exception e) {
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));
            // Records that the city popup was shown for this address type before the picker opens.
            com.sdk.address.city.track.CityTracker.trackPopupClick(param.addressType);
            // The font scale is copied only when the caller set a non-zero one, so 0 keeps
            // CityParam's own default. The top city tab is hidden here, unlike in the recSug
            // variants.
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0.0f)
                cityParam.fontScale = param.fontScale;
            cityParam.isDisplayTopCityTab = false;
            cityParam.requestCode = REQUEST_CODE_CITY;
            // Uses REQUEST_CODE_CITY for the picker, so the host's onActivityResult sees that code
            // for the city screen. The three-argument overload always applies single-top flags to
            // the picker, whatever the caller passed.
            startCitySelect(activity, cityParam, REQUEST_CODE_CITY);
            return;
        }
        launchAddressActivity(activity, param, requestCode, singleTop);
    }

    /**
     * Validation happens here, after any city detour, so a param lacking city ids is not rejected
     * before the user picks a city. An AddressException from the checker reaches the caller only
     * on the direct path. In the receiver path it is swallowed.
     */
    private void launchAddressActivity(Activity activity, final AddressParam param, final int requestCode, boolean singleTop) throws AddressException {
        AddressParamChecker.check(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        activity.startActivityForResult(intent, requestCode);
        // Address selection without a recSug slides in from the bottom, while the recSug variants
        // and most other screens slide in from the right. An exit animation of 0 leaves the
        // outgoing screen without its own animation.
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void startAddressSelect(final Fragment fragment, final AddressParam param, final int requestCode)
            throws AddressException {
        startAddressSelect(fragment, param, requestCode, true);
    }

    @Override
    public void startAddressSelect(final Fragment fragment, final AddressParam param, final int requestCode,
                                   boolean singleTop) throws AddressException {
        // Requires an attached fragment, because the code below relies on its context and host
        // activity.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        if (param.city_id < 1 || param.targetAddress == null || param.targetAddress.city_id < 1) {
            // 如果没有传递 cityId，则需要选择城市后进行页面跳转
            LocalBroadcastManager.getInstance(fragment.getContext()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !"sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        return;
                    }
                    LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(this);
                    try {
                        RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                        if (city == null || city.cityId < 1) {
                            return;
                        }
                        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
                        poi.lat = city.lat;
                        poi.lng = city.lng;
                        poi.city_id = city.cityId;
                        poi.city_name = city.name;
                        param.targetAddress = poi;
                        param.city_id = city.cityId;
                        launchAddressFragment(fragment, param, requestCode, singleTop);
                    } catch (Exception e) {
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));
            // Tracking and city picker setup match the Activity variant, including the hidden top
            // city tab.
            com.sdk.address.city.track.CityTracker.trackPopupClick(param.addressType);
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0.0f)
                cityParam.fontScale = param.fontScale;
            cityParam.isDisplayTopCityTab = false;
            cityParam.requestCode = REQUEST_CODE_CITY;
            startCitySelect(fragment, cityParam, REQUEST_CODE_CITY);
            return;
        }
        launchAddressFragment(fragment, param, requestCode, singleTop);
    }

    private void launchAddressFragment(final Fragment fragment, final AddressParam param, final int requestCode, boolean singleTop) throws AddressException {
        AddressParamChecker.check(param);
        // The intent is built against the host activity but started through the fragment, so the
        // result is routed to the fragment. overridePendingTransition is an Activity method, so
        // the animation is set on the host.
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void startPoiSelect(Activity activity, PoiSelectParam param, int requestCode)
            throws AddressException {
        startPoiSelect(activity, param, requestCode, true);
    }

    @Override
    public void startPoiSelect(Activity activity, PoiSelectParam param, int requestCode, boolean singleTop)
            throws AddressException {
        // POI selection has no city detour and no AddressParamChecker call. Param is passed
        // through as given.
        if (activity == null) {
            return;
        }
        launchPoiSelectActivity(activity, param, requestCode, singleTop);
    }

    /**
     * Shared by the Activity path only. The fragment counterpart is launchPoiSelectFragment, which
     * mirrors it.
     */
    private void launchPoiSelectActivity(Activity activity, PoiSelectParam param, int requestCode, boolean singleTop)
            throws AddressException {
        Intent intent = new Intent(activity, PoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        // Always false from this launcher. The receiving screen reads the flag under this key.
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        activity.startActivityForResult(intent, requestCode);
        // A theme replaces both animations with its own resource ids. Without one, the screen
        // slides in from the right and the outgoing screen has no animation.
        if (theme != null) {
            activity.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }

    @Override
    public void startDepartureConfirm(Activity activity, PoiSelectParam param,
                                      int requestCode) throws AddressException {
        startDepartureConfirm(activity, param, requestCode, true);
    }

    @Override
    public void startDepartureConfirm(Activity activity, PoiSelectParam param,
                                      int requestCode, boolean singleTop) throws AddressException {
        if (activity == null) {
            return;
        }
        // No parameter validation is done on the departure-confirm path.
        launchDepartureConfirmActivity(activity, param, requestCode, singleTop);
    }

    private void launchDepartureConfirmActivity(Activity activity, PoiSelectParam param,
                                                int requestCode, boolean singleTop)
            throws AddressException {
        // Unlike the POI launcher, a theme here only adds the "extraTheme" extra. The animation
        // stays the default right-in.
        Intent intent = new Intent(activity, DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startPoiSelect(Fragment fragment, PoiSelectParam param, int requestCode)
            throws AddressException {
        startPoiSelect(fragment, param, requestCode, true);
    }

    @Override
    public void startPoiSelect(Fragment fragment, PoiSelectParam param, int requestCode, boolean singleTop)
            throws AddressException {
        // Attached-fragment check, then a launch that mirrors the Activity POI path.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        launchPoiSelectFragment(fragment, param, requestCode, singleTop);
    }

    /**
     * Supplies "o" as the destination mode. The double-click guard and the search-confirm switch
     * are applied by the five-argument overload.
     */
    @Override
    public void startDestinationConfirm(Activity activity, PoiSelectParam param, int requestCode,
                                        String chooseType) {
        if (activity == null) {
            return;
        }
        startDestinationConfirm(activity, param, requestCode, chooseType, "o");
    }

    @Override
    public void startDestinationConfirm(Activity activity, PoiSelectParam param, int requestCode,
                                        String chooseType, String destinationMode) {
        // AddressUtil.isDoubleClick returning true drops the call, so a rapid second tap opens
        // nothing. This launcher sends no theme and adds no single-top flags.
        if (activity == null || AddressUtil.isDoubleClick()) {
            return;
        }
        // 开关打开时改走搜索确认页
        if (AddressSwitchUtil.isSearchConfirmEnabled()) {
            // When the switch is on, chooseType is forwarded but destinationMode is dropped, since
            // the search-confirm screen takes no mode extra.
            startSearchConfirm(activity, param, requestCode, chooseType);
            return;
        }
        Intent intent = new Intent(activity, DestinationConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        // Both extras are plain strings. A null chooseType or destinationMode is stored as null.
        intent.putExtra("map_choose_type_param", chooseType);
        intent.putExtra("map_destination_mode_param", destinationMode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Has no double-click guard of its own. A direct call relies on the caller for that, while
     * calls coming from startDestinationConfirm are already guarded.
     */
    @Override
    public void startSearchConfirm(Activity activity, PoiSelectParam param, int requestCode, String chooseType) {
        if (activity == null) {
            return;
        }
        // Carries only the param and chooseType: no theme and no flags.
        Intent intent = new Intent(activity, SearchConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("map_choose_type_param", chooseType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Fragment counterpart of launchPoiSelectActivity, with the same extras, flags and
     * theme-dependent animation, applied to the host activity.
     */
    private void launchPoiSelectFragment(Fragment fragment, PoiSelectParam param, int requestCode, boolean singleTop)
            throws AddressException {
        Intent intent = new Intent(fragment.getActivity(), PoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        fragment.startActivityForResult(intent, requestCode);
        if (theme != null) {
            fragment.getActivity().overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }

    @Override
    public void startDepartureConfirm(Fragment fragment, PoiSelectParam param,
                                      int requestCode) throws AddressException {
        startDepartureConfirm(fragment, param, requestCode, true);
    }

    @Override
    public void startDepartureConfirm(Fragment fragment, PoiSelectParam param,
                                      int requestCode, boolean singleTop) throws AddressException {
        // Only null is rejected here. The attached-fragment check happens inside
        // launchDepartureConfirmFragment.
        if (fragment == null) {
            return;
        }
        launchDepartureConfirmFragment(fragment, param, requestCode, singleTop);
    }

    private void launchDepartureConfirmFragment(Fragment fragment, PoiSelectParam param,
                                                int requestCode, boolean singleTop)
            throws AddressException {
        // Returns quietly for a detached fragment, since getActivity could then be null.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startAddressSelect(Activity activity, AddressParam param, int requestCode, RpcRecSug recSug)
            throws AddressException {
        // Forwards the recommendation/suggestion result with single-top flags on.
        startAddressSelect(activity, param, requestCode, true, recSug);
    }

    @Override
    public void startAddressSelect(final Activity activity, final AddressParam param, final int requestCode,
                                   boolean singleTop, final RpcRecSug recSug) throws AddressException {
        if (activity == null) {
            return;
        }
        // Same city detour as the plain address launch. Here the picker keeps its top city tab,
        // because isDisplayTopCityTab is not set.
        if (param.city_id < 1 || param.targetAddress == null || param.targetAddress.city_id < 1) {
            // 如果没有传递 cityId，则需要选择城市后进行页面跳转
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !"sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        return;
                    }
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                    try {
                        RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                        if (city == null || city.cityId < 1) {
                            return;
                        }
                        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
                        poi.lat = city.lat;
                        poi.lng = city.lng;
                        poi.city_id = city.cityId;
                        poi.city_name = city.name;
                        param.targetAddress = poi;
                        param.city_id = city.cityId;
                        // The same recSug object captured at call time is handed to the resumed
                        // launch.
                        launchAddressWithSugActivity(activity, param, requestCode, singleTop, recSug);
                    } catch (Exception e) {
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));
            com.sdk.address.city.track.CityTracker.trackPopupClick(param.addressType);
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0.0f)
                cityParam.fontScale = param.fontScale;
            // isDisplayTopCityTab stays at CityParam's default on this path.
            cityParam.requestCode = REQUEST_CODE_CITY;
            startCitySelect(activity, cityParam, REQUEST_CODE_CITY);
            return;
        }
        launchAddressWithSugActivity(activity, param, requestCode, singleTop, recSug);
    }

    /**
     * Same as launchAddressActivity, plus a "rec_sug_result" extra and a right-in rather than
     * bottom-in animation. It does not add the EXTRA_SUG_REQUEST_CODE extra that the fragment
     * variant sends.
     */
    private void launchAddressWithSugActivity(Activity activity, AddressParam param, int requestCode,
                                              boolean singleTop, RpcRecSug recSug) throws AddressException {
        AddressParamChecker.check(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        intent.putExtra("rec_sug_result", recSug);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startAddressSelect(Fragment fragment, AddressParam param, int requestCode, RpcRecSug recSug)
            throws AddressException {
        startAddressSelect(fragment, param, requestCode, true, recSug);
    }

    @Override
    public void startAddressSelect(final Fragment fragment, final AddressParam param, final int requestCode,
                                   boolean singleTop, final RpcRecSug recSug) throws AddressException {
        // Attached-fragment check. The city detour below matches the Activity recSug variant but
        // resumes through the fragment.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        if (param.city_id < 1 || param.targetAddress == null || param.targetAddress.city_id < 1) {
            // 如果没有传递 cityId，则需要选择城市后进行页面跳转
            LocalBroadcastManager.getInstance(fragment.getContext()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !"sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        return;
                    }
                    LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(this);
                    try {
                        RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                        if (city == null || city.cityId < 1) {
                            return;
                        }
                        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
                        poi.lat = city.lat;
                        poi.lng = city.lng;
                        poi.city_id = city.cityId;
                        poi.city_name = city.name;
                        param.targetAddress = poi;
                        param.city_id = city.cityId;
                        launchAddressWithSugFragment(fragment, param, requestCode, singleTop, recSug);
                    } catch (Exception e) {
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));
            com.sdk.address.city.track.CityTracker.trackPopupClick(param.addressType);
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0.0f)
                cityParam.fontScale = param.fontScale;
            cityParam.requestCode = REQUEST_CODE_CITY;
            startCitySelect(fragment, cityParam, REQUEST_CODE_CITY);
            return;
        }
        launchAddressWithSugFragment(fragment, param, requestCode, singleTop, recSug);
    }

    /**
     * Differs from the Activity recSug launcher by also putting requestCode under
     * EXTRA_SUG_REQUEST_CODE, so the address screen receives the code it was opened with.
     */
    private void launchAddressWithSugFragment(Fragment fragment, AddressParam param, int requestCode,
                                              boolean singleTop, RpcRecSug recSug) throws AddressException {
        AddressParamChecker.check(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        intent.putExtra(AddressLauncherImpl.EXTRA_SUG_REQUEST_CODE, requestCode);
        intent.putExtra("rec_sug_result", recSug);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startCommonAddress(Activity activity, AddressParam param, int requestCode)
            throws AddressException {
        startCommonAddress(activity, param, requestCode, true);
    }

    /**
     * Unlike address select, a null param is ignored quietly here. Validation uses
     * checkCommonAddress, which can throw AddressException to the caller.
     */
    @Override
    public void startCommonAddress(Activity activity, AddressParam param, int requestCode, boolean singleTop)
            throws AddressException {
        if (activity == null || param == null) {
            return;
        }
        AddressParamChecker.checkCommonAddress(param);
        Intent intent = new Intent(activity, CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startCommonAddress(Fragment fragment, AddressParam param, int requestCode)
            throws AddressException {
        startCommonAddress(fragment, param, requestCode, true);
    }

    @Override
    public void startCommonAddress(Fragment fragment, AddressParam param, int requestCode, boolean singleTop)
            throws AddressException {
        // Logs two booleans run together with the labels. A detached fragment with a non-null
        // param gives "is setCommonAddress ==trueparam == nullfalse".
        PoiLogger.log("map-address", "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        if (fragment == null || !fragment.isAdded() ||
                param == null) {
            return;
        }
        // This fragment path validates with the general AddressParamChecker.check, while the
        // Activity path uses checkCommonAddress.
        AddressParamChecker.check(param);

        Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startCitySelect(Activity activity, CityParam param, int requestCode) {
        startCitySelect(activity, param, requestCode, true);
    }

    /**
     * Overwrites param.requestCode with the given code, so the city screen knows the code it was
     * opened with. A null param throws NullPointerException here.
     */
    @Override
    public void startCitySelect(Activity activity, CityParam param, int requestCode, boolean singleTop) {
        if (activity == null) {
            return;
        }
        param.requestCode = requestCode;
        Intent intent = createCityIntent(activity, param, singleTop);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startCitySelect(Fragment fragment, CityParam param, int requestCode) {
        startCitySelect(fragment, param, requestCode, true);
    }

    /**
     * Builds the city intent for both hosts. The param goes under "ExtraCityParam" rather than
     * "ExtraAddressParam", with theme and flags added as in the other launchers.
     */
    private Intent createCityIntent(Activity activity, CityParam param, boolean singleTop) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        return intent;
    }

    @Override
    public void startCitySelect(Fragment fragment, CityParam param, int requestCode, boolean singleTop) {
        // Same steps as the Activity overload, but the result is routed to the fragment.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        param.requestCode = requestCode;
        Intent intent = createCityIntent(fragment.getActivity(), param, singleTop);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void loadCommonPoiList(Context context, AddressParam param, final ResultCallback<ArrayList<RpcCommonPoi>> callback)
            throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamChecker.checkCommonPoiList(param);
        AddressModelImpl model = new AddressModelImpl(context, param.isGlobalRequest);
        model.fetchCommonAddresses(param, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon rpcCommon) {
                // A null response still counts as success and is passed on as a null list, not as
                // a failure. The callback is optional in both branches.
                if (rpcCommon == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(rpcCommon.commonAddresses);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void loadAddressDetail(Context context, AddressParam param, RpcPoi poi, final ResultCallback<RpcCommon> callback)
            throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamChecker.checkPoi(param, poi);
        AddressModelImpl model = new AddressModelImpl(context, param.isGlobalRequest);
        model.fetchAddressDetail(param, poi, callback);
    }

    @Override
    public void loadAddressDetail(Context context, AddressParam param, String query, final ResultCallback<RpcCommon> callback)
            throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamChecker.checkQuery(param, query);
        AddressModelImpl model = new AddressModelImpl(context, param.isGlobalRequest);
        model.fetchAddressByQuery(param, query, callback);
    }

    @Override
    public void loadCities(final Context context, final int cityMode, final boolean checkCityId, final boolean injectColonizedCities, final ResultCallback<ArrayList<RpcCity>> callback) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        final CityRepositoryImpl repository = new CityRepositoryImpl(context);
        final RpcCities cities = repository.getCities();
        // The version sent is the cached list's version, or 0 when nothing is stored. For example,
        // a stored version 12 sends 12. The fetch uses a second repository instance, while the
        // save below uses the first.
        new CityRepositoryImpl(context).fetchCities(cities == null ? 0 : cities.version, new ResultCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities rpcCities) {
                // A null response also takes this branch, so nothing is saved and the fallback is
                // delivered as a success.
                if (rpcCities == null || CollectionUtils.isEmpty(rpcCities.groups)) {
                    if (callback != null) {
                        // The cached list is used when the response is empty; with no cache
                        // either, the list is empty.
                        callback.onSuccess(cities == null ? new ArrayList<RpcCity>()
                                : cities.getCityList(context, cityMode, checkCityId, injectColonizedCities));
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(rpcCities.getCityList(context, cityMode, checkCityId, injectColonizedCities));
                    }
                    // Saving happens after the callback has run, on whatever thread delivers
                    // onSuccess.
                    repository.saveCities(rpcCities);
                }
                // A success is reported with the server's errno whenever a response object exists,
                // even one with no groups. A null response is not reported.
                if (rpcCities != null) {
                    PoiApiMonitor.report("cities", true, rpcCities.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                // Failures are reported with errno -1 and the exception, after the callback has
                // run.
                PoiApiMonitor.report("cities", false, -1, e);
            }
        });
    }

    @Override
    public void startWayPointFragment(Fragment fragment, PoiSelectParam param, int requestCode, boolean singleTop) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), WayPointActivityV6.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra(AddressLauncherImpl.EXTRA_SUG_REQUEST_CODE, requestCode);
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startWayPointActivity(Activity activity, PoiSelectParam param, int requestCode, boolean singleTop) throws AddressException {
        Intent intent = new Intent(activity, WayPointActivityV6.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra(AddressLauncherImpl.EXTRA_SUG_REQUEST_CODE, requestCode);
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void initSdk(Context context) {
        preloadCities(context);
        initSdkAsync(context);
    }

    @Override
    public void clearHistory(String countryCode) {
    }

    @Override
    public void startPoiSelect(Context context, PoiSelectParam param) {
        initSdk(context);
        cacheSelectParam(context, param);
    }

    @Override
    public void cacheSelectParam(Context context, PoiSelectParam param) {
        // Delegates to the HomeCompanyStore instance obtained for this context.
        HomeCompanyStore.getInstance(context).saveParam(param);
    }

    /**
     * Runs on the executor. It pre-inflates the departure item, initializes PoiSelectorDataManager
     * when the database switch is on, and obtains HomeCompanyStore so it is created ahead of use.
     * Any exception is tracked and only the pre-inflation is retried on the main thread. The
     * database and store steps are not retried.
     */
    private void initSdkAsync(final Context context) {
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                try {
                    preInflateDepartureItem(context);
                    // db
                    if (AddressSwitchUtil.isDbEnabled(context)) {
                        // Passes the application context rather than the caller's context.
                        PoiSelectorDataManager.getInstance().init(context.getApplicationContext());
                    }

                    // The returned instance is discarded; the call is made only to create it.
                    HomeCompanyStore.getInstance(context.getApplicationContext());
                } catch (Exception e) {
                    // Only the message is tracked, which may be null for some exceptions.
                    AddressTrack.trackException(e.getMessage());
                    // The fallback repeats just the pre-inflation, posted to the main thread.
                    MainHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            preInflateDepartureItem(context);
                        }
                    });
                }
            }
        };
        executor.execute(initTask);
    }

    /**
     * Both the inflated view and the constructed item are discarded. The calls matter only for
     * their side effects. A null context makes this a no-op, including in the main-thread
     * fallback.
     */
    private void preInflateDepartureItem(Context context) {
        // 预加载起点确认页上城市+地址框布局
        if (context != null) {
            // A null root with attachToRoot false returns a detached view without layout params
            // from a parent.
            LayoutInflater.from(context).inflate(R.layout.destination_search_city_and_address_item, null, false);
            // 异步构造起点确认页上城市+地址item
            new DestinationConfirmCityAndAddressItem(context);
        }
    }

    @Override
    public void startStationSelect(Activity activity, PoiSelectParam param, int requestCode)
            throws AddressException {
        startStationSelect(activity, param, requestCode, true);
    }

    @Override
    public void startStationSelect(Activity activity, PoiSelectParam param, int requestCode,
                                   boolean singleTop) throws AddressException {
        // A null activity is ignored. Param is validated here and validated again inside
        // launchStationSelectActivity.
        if (activity == null) {
            return;
        }
        AddressParamChecker.check(param);
        launchStationSelectActivity(activity, param, requestCode, singleTop);
    }

    @Override
    public void startStationSelect(Fragment fragment, PoiSelectParam param, int requestCode)
            throws AddressException {
        startStationSelect(fragment, param, requestCode, true);
    }

    private void launchStationSelectActivity(Activity activity, PoiSelectParam param, int requestCode,
                                             boolean singleTop) throws AddressException {
        // Repeats the check done by the public Activity overload, so direct callers of this helper
        // are validated too.
        AddressParamChecker.check(param);
        Intent intent = new Intent(activity, StationSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startStationSelect(Fragment fragment, PoiSelectParam param, int requestCode, boolean singleTop)
            throws AddressException {
        // Attached-fragment check, then validation. The fragment helper below does no checking of
        // its own.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        AddressParamChecker.check(param);
        launchStationSelectFragment(fragment, param, requestCode, singleTop);
    }

    private void launchStationSelectFragment(Fragment fragment, PoiSelectParam param, int requestCode,
                                             boolean singleTop) throws AddressException {
        // Relies on startStationSelect having validated param. The animation is always the default
        // right-in, even with a theme.
        Intent intent = new Intent(fragment.getActivity(), StationSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) { intent.putExtra("extraTheme", theme); }
        if (singleTop) { intent.addFlags(ACTIVITY_SINGLE_TOP_FLAGS); }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Passes a fetched list from preloadCities' network callback to its save task. saveTask saves
     * whatever the field holds when it runs and then sets it to null. Access is not synchronized.
     */
    public RpcCities cachedCities;

    /**
     * Fetches cities only when nothing is stored, so an existing list is never refreshed here;
     * loadCities does that. A non-empty response is saved through a second executor task. Failures
     * are only reported.
     */
    private void preloadCities(Context context) {
        if (context == null) {
            return;
        }
        final CityRepositoryImpl repository = new CityRepositoryImpl(context);
        final Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                repository.saveCities(cachedCities);
                cachedCities = null;
            }
        };
        Runnable fetchTask = new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread, so reading the stored list does not block the caller
                // of initSdk.
                RpcCities cities = repository.getCities();
                if (cities != null) {
                    return;
                }
                // Cities is always null at this point, so the version sent is 0.
                repository.fetchCities(cities == null ? 0 : cities.version, new ResultCallback<RpcCities>() {
                    @Override
                    public void onSuccess(RpcCities rpcCities) {
                        // Empty or null results are not stored, leaving the repository empty so a
                        // later initSdk fetches again.
                        if (rpcCities != null && !CollectionUtils.isEmpty(rpcCities.groups)) {
                            cachedCities = rpcCities;
                            // Saving is queued as a separate executor task rather than run inside
                            // the callback.
                            executor.execute(saveTask);
                        }
                        if (rpcCities != null) {
                            PoiApiMonitor.report("cities", true, rpcCities.errno, null);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        PoiApiMonitor.report("cities", false, -1, e);
                    }
                });

            }
        };
        executor.execute(fetchTask);
    }

    /**
     * Intent extra keys. EXTRA_SUG_REQUEST_CODE is set by the fragment recSug address launch and
     * by both waypoint launches.
     */
    public static final String EXTRA_SUG_REQUEST_CODE = "poi_confirm_to_sug_request_code_extra";
    public static final String MAP_SELECT_ADDRESS_EXTRA = "poi_confirm_map_select_address";
    public static final String QUERY_ADDRESS_EXTRA = "poi_confirm_query_address";
    /**
     * Request codes for the SDK's screens. Within this class only REQUEST_CODE_CITY is used, for
     * the city picker opened before address selection. The others are for callers and screens.
     */
    public static final int REQUEST_CODE_POI = 0x459;
    public static final int REQUEST_CODE_CITY = 0x458;
    public static final int REQUEST_CODE_ADDRESS = 0x2b7f;
    public static final int REQUEST_CODE_STATION = 0x2b84;
    public static final int REQUEST_CODE_WAYPOINT = 0x2bac;
    public static final int REQUEST_CODE_SEARCH = 0x2bb6;
}
