/*
 * Static helpers for the address screens. They read remote toggle and experiment values (zoom
 * level, new city list, distance prompt), convert between coordinate-type strings and numeric
 * codes, and copy fields between stored address items and RPC POI objects. They also handle the
 * keyboard, screen size, bitmap scaling and click debouncing. The only mutable state is one static
 * timestamp shared by the two click checks, and the two coordinate converters map 2 and 3 to gcj02
 * and wgs84 in opposite directions.
 */
package com.sdk.address.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.didi.common.map.MapVendor;
import com.didi.sdk.map.common.base.util.BitmapUtils;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.address.storage.AddressStorageItem;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressUtil {
    private static final String ZOOM_LEVEL_APOLLO_KEY = "android_map_firstpage_viewlevel";
    private static final String DEFAULT_LEVEL_KEY = "default_level";

    private static final float DEFAULT_ZOOM_LEVEL = 17F;

    /**
     * Starts at 17 and replaces it with the experiment's default_level parameter only when the
     * toggle is allowed; the current value is passed as that parameter's fallback, so a missing
     * parameter still yields 17.
     */
    public static float getZoomLevel() {

        float deLevel = DEFAULT_ZOOM_LEVEL;

        IToggle apolloToggle = ApolloSdk.getToggle(ZOOM_LEVEL_APOLLO_KEY);
        if (apolloToggle.allow()) {
            deLevel = apolloToggle.getExperiment().getParam(DEFAULT_LEVEL_KEY, Float.valueOf(deLevel)).floatValue();
        }

        return deLevel;
    }

    public static boolean hasValidRecSug(RpcRecSug sug) {
        if (sug == null) {
            return true;
        }

        // Returns true for a null sug, an empty result list, or a first result whose isValid() is
        // false; it returns false only when the first result is valid. Later entries are never
        // checked.
        return CollectionUtils.isEmpty(sug.result) ? true : (CollectionUtils.isEmpty(sug.result) || sug.result.get(0).isValid()) ? false : true;
    }

    /** The commute settings page, on the POI server the host set. */
    public static String getUrl() {
        return AddressUrlConfig.getBaseUrl() + "/commute";
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Maps a coordinate-type string to a numeric code: "gcj02" gives 2, "wgs84" gives 3, and null,
     * empty or any other string gives 2.
     */
    public static int coordTypeToCode(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2;
        }

        int code;
        char c = 65535;
        // The hashCode switch only narrows the candidates and the equals check confirms the match;
        // a string with a colliding hash fails equals, so c keeps its initial value and falls to
        // the default code 2.
        switch (type.hashCode()) {
            case 98175376:
                if (type.equals("gcj02")) {
                    c = 0;
                    break;
                }
                break;
            case 113079775:
                if (type.equals("wgs84")) {
                    c = 1;
                    break;
                }
                break;
        }

        switch (c) {
            case 0:
                code = 2;
                break;
            case 1:
                code = 3;
                break;
            default:
                code = 2;
                break;
        }

        return code;
    }

    public static String vendorToCoordType(MapVendor vendor) {
        // Google maps use wgs84 and every other vendor uses gcj02; the result round-trips through
        // coordTypeToCode to 3 or 2.
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /**
     * Serialises only the level and time_diff fields; if put throws, the exception is ignored and
     * whatever was already added is still returned as JSON text.
     */
    private static String wifiInfoToJson(LocDataDef.LocWifiInfo wifiInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("level", wifiInfo.level);
            json.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException e) {
        }

        return json.toString();
    }

    /**
     * Does nothing when either argument is null; otherwise it asks the input method service to
     * hide the keyboard attached to the view's window.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(context, "input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(context, "input_method");
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
            // show it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isNewCityListEnabled() {
        IToggle apolloToggle = ApolloSdk.getToggle("map_new_city_list_page");
        return apolloToggle.allow();
    }

    public static boolean isSameCity(RpcCity city, RpcCity city1) {
        // Two null cities count as the same and one null counts as different; otherwise only
        // cityId is compared, so cities with different names but equal ids match.
        return (city == null || city1 == null) ? city == null && city1 == null : city.cityId == city1.cityId;
    }

    /**
     * LAST_CLICK_TIME is shared by isDoubleClick and isRapidClick, and both overwrite it on every
     * call, so a call to one changes what the next call to the other returns.
     */
    private static final int DEBOUNCE_INTERVAL_MS = 1000;
    private static long LAST_CLICK_TIME = 0;

    public static boolean isDoubleClick() {
        long curTimestamp = System.currentTimeMillis();
        // Example: calls at t and t+600 ms return false, then true (600 < 1000). The first call
        // compares against 0, so it returns false.
        boolean doubleClick = curTimestamp - LAST_CLICK_TIME < DEBOUNCE_INTERVAL_MS;
        LAST_CLICK_TIME = curTimestamp;
        return doubleClick;
    }

    /**
     * Same check as isDoubleClick with a caller-chosen window; an interval of 0 or less never
     * reports a rapid click.
     */
    public static boolean isRapidClick(int interval) {
        long curTimestamp = System.currentTimeMillis();
        boolean RapidClick = curTimestamp - LAST_CLICK_TIME < interval;
        LAST_CLICK_TIME = curTimestamp;
        return RapidClick;
    }

    private static final String PASSENGER_PACKAGE = "com.sdu.didi.psnger";

    public static boolean isPassengerApp(String packageName) {
        // Null or empty names are rejected; otherwise the result is an exact, case-sensitive match
        // against the fixed package constant.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return PASSENGER_PACKAGE.equals(packageName);
    }

    public static void trackDistanceBubbleSwitch() {
        OmegaSDK.trackEvent("searchpage_distanceBubble_sw");
    }

    private static final String DISTANCE_PROMPT_SHOW_NUM = "distance_prompt_show_num";
    private static final String DISTANCE_PROMPT_SP_CONFIG = "distance_prompt_sp_config";

    public static boolean isDistancePromptEnabled() {
        IToggle apolloToggle = ApolloSdk.getToggle("NA_sug_guideForDistance");
        boolean enabled = apolloToggle.allow();
        if (!enabled) {
            return false;
        }
        // The prompt is shown only when the toggle is allowed and its is_show parameter equals 1;
        // when the parameter is missing, the fallback 0 keeps it off.
        int needShow = (int) apolloToggle.getExperiment().getParam("is_show", 0);
        return needShow == 1;
    }

    private static RpcPoi toRpcPoi(AddressStorageItem item) {
        if (item == null) {
            return null;
        }

        RpcPoi rpcPoi = new RpcPoi();
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.city_id = item.getCityId();
        baseInfo.city_name = item.getCityName();
        baseInfo.address = item.getAddress();
        baseInfo.addressAll = item.getAddressAll();
        baseInfo.displayname = item.getDisplayName();
        baseInfo.fullname = item.getFullName();
        // Items rebuilt from storage are tagged with a fixed source tag, and searchId moves from
        // the item onto the outer RpcPoi rather than onto baseInfo.
        baseInfo.srctag = "android_recsug_na_cache_default";
        baseInfo.lat = item.getLat();
        baseInfo.lng = item.getLng();
        baseInfo.coordinate_type = item.getCoordinateType();
        baseInfo.poi_id = item.getPoiId();

        rpcPoi.searchId = item.getSearchId();
        rpcPoi.base_info = baseInfo;

        return rpcPoi;
    }

    /**
     * Always returns a new list, empty for null or empty input; null items are skipped, so the
     * output can be shorter than the input.
     */
    public static List<RpcPoi> toRpcPoiList(List<AddressStorageItem> items) {
        List<RpcPoi> pois = new ArrayList<RpcPoi>();

        if (CollectionUtils.isEmpty(items)) {
            return pois;
        }

        for (AddressStorageItem item : items) {
            if (item == null) {
                continue;
            }
            pois.add(toRpcPoi(item));
        }

        return pois;
    }

    private static AddressStorageItem toStorageItem(RpcPoi rpcPoi, long id, String address, int companyOrHome, String type) {
        if (rpcPoi == null || !rpcPoi.isValid()) {
            // Rejects RPC POIs that fail isValid(); the list version filters these out first, so
            // no null ever reaches its result.
            return null;
        }

        AddressStorageItem item = new AddressStorageItem();
        item.setId(id);
        item.setCityId(rpcPoi.base_info.city_id);
        item.setCityName(rpcPoi.base_info.city_name);
        item.setAddress(rpcPoi.base_info.address);
        item.setAddressAll(rpcPoi.base_info.addressAll);
        item.setDisplayName(rpcPoi.base_info.displayname);
        item.setFullName(rpcPoi.base_info.fullname);
        item.setLat(rpcPoi.base_info.lat);
        item.setLng(rpcPoi.base_info.lng);
        item.setCoordinateType(rpcPoi.base_info.coordinate_type);
        item.setPoiId(rpcPoi.base_info.poi_id);
        item.setRecordAddress(address);
        item.setCompanyOrHome(companyOrHome);
        item.setType(type);

        return item;
    }

    /**
     * Every item produced gets the same id, record address, company-or-home flag and type, with
     * only the POI fields differing per entry.
     */
    public static List<AddressStorageItem> toStorageItemList(List<RpcPoi> pois, long id, String address, int companyOrHome, String type) {
        List<AddressStorageItem> items = new ArrayList<AddressStorageItem>();

        if (CollectionUtils.isEmpty(pois)) {
            return items;
        }

        for (RpcPoi poi : pois) {
            if (poi == null || !poi.isValid()) {
                continue;
            }
            items.add(toStorageItem(poi, id, address, companyOrHome, type));
        }

        return items;
    }

    /** A place at the city's centre, carrying the city; a null city gives null. */
    public static RpcPoiBaseInfo cityToBaseInfo(RpcCity city) {
        if (city == null) {
            return null;
        }
        // Only id, name, latitude, longitude and coordinate type are copied; address, display name
        // and the other fields keep their defaults.
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = city.cityId;
        info.city_name = city.name;
        info.lat = city.lat;
        info.lng = city.lng;
        info.coordinate_type = city.coordinate_type;
        return info;
    }

    /**
     * Both size methods read the default display of the window service and return its current
     * width or height.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, "window");
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, "window");
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Scales relative to a density of 3. For example, at density 2 a 90×60 bitmap becomes 60×40,
     * while at density 3 it is returned unchanged. A null context returns the input as is; with a
     * non-null context, the bitmap must be non-null.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap mapMarkerBitmap) {
        if (context == null) {
            return mapMarkerBitmap;
        }

        float density = context.getResources().getDisplayMetrics().density;
        float densityScale = density / 3.0f;
        if (Float.compare(densityScale, 1.0f) != 0) {
            mapMarkerBitmap = BitmapUtils.scaleBitmap(
                    mapMarkerBitmap,
                    mapMarkerBitmap.getWidth() * densityScale,
                    mapMarkerBitmap.getHeight() * densityScale,
                    ImageView.ScaleType.CENTER_CROP, true);
        }
        return mapMarkerBitmap;
    }

    /**
     * Inverse of coordTypeToCode for the two known codes: 3 gives "wgs84", and 2 or any other code
     * gives "gcj02".
     */
    public static String codeToCoordType(int code) {
        String type;
        switch (code) {
            case 2:
            default:
                type = "gcj02";
                break;

            case 3:
                type = "wgs84";
                break;
        }

        return type;
    }
}
