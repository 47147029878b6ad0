/*
 * Helpers for POI selection. They test POIs for equal coordinates and display names so callers can
 * spot duplicates in a list and find the recommend marker at a position. They also convert a
 * departure location to LatLng, derive an app code from the package name, and match business ids.
 * The rest read screen density, the connected Wi-Fi as JSON, and render a view into a bitmap.
 */
package com.didi.sdk.map.mappoiselect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.PoiSelectConfig;
import com.didi.sdk.map.mappoiselect.recommend.marker.RecommendMarker;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LocWifiProvider;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图工具类
 *
 */
public class MapPoiUtils {

    /**
     * This is in dp; multiplied by getDensity it gives pixels, so 30 dp at density 3.0 is 90 px.
     */
    private static final float MAX_DISTANCE_DP = 30f;

    /**
     * Gates logDebug and is false by default.
     */
    private static boolean DEBUG_LOG_ENABLED;

    /**
     * 判断两个poi的经纬度是否相同
     */
    public static boolean isSamePosition(RpcPoi poi1, RpcPoi poi2) {
        // Coordinates must be exactly equal as doubles. Null POIs give false, but base_info must
        // be non-null on both.
        return poi1 != null && poi2 != null && poi1.base_info.lat == poi2.base_info.lat
                && poi1.base_info.lng == poi2.base_info.lng;
    }

    /**
     * 如果一个 poi 列表里面，包含同一位置的其他 poi，就返回 true
     */
    public static boolean containsSamePosition(List<RpcPoi> list, RpcPoi newPoi) {
        // An empty list or a null newPoi gives false. Otherwise the first POI at the same exact
        // position returns true.
        if(CollectionUtils.isEmpty(list)){
            return false;
        }
        if (newPoi != null) {
            for (RpcPoi poi : list) {
                if (isSamePosition(poi, newPoi)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断一个 poi 是否在列表里，即 displayName，经纬度都相同
     */
    public static boolean containsSamePoi(List<RpcPoi> list, RpcPoi newPoi) {
        if(CollectionUtils.isEmpty(list)){
            return false;
        }
        if (newPoi != null) {
            for (RpcPoi poi : list) {
                // Position and display name must both match. Two POIs with empty names never count
                // as the same POI, even at the same spot.
                if (isSamePosition(poi, newPoi) && isSameDisplayName(poi, newPoi)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSameDisplayName(RpcPoi poi1, RpcPoi poi2) {
        return poi1 != null && poi1.base_info != null && poi2 != null
                && poi2.base_info != null && !TextUtils.isEmpty(poi1.base_info.displayname)
                && !TextUtils.isEmpty(poi2.base_info.displayname)
                && poi1.base_info.displayname.equals(poi2.base_info.displayname);
    }

    /**
     * 返回和 poi 经纬度相同的 poi marker
     */
    public static RecommendMarker findMarkerAtPosition(List<RecommendMarker> list, RpcPoi poi) {
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        if (poi != null) {
            for(RecommendMarker marker : list){
                // The first match in list order wins, and null entries are skipped.
                if(marker != null && isSamePosition(marker.getPoi(), poi)){
                    return marker;
                }
            }
        }
        return null;
    }

    public static LatLng toLatLng(com.didi.sdk.map.mappoiselect.model.DepartureLocation latLng) {
        if (latLng == null) {
            return null;
        }
        // Altitude is carried over along with latitude and longitude.
        return new LatLng(latLng.latitude, latLng.longitude, latLng.altitude);
    }

    public static String getAppCode(Context context) {
        String pkg = SafeCollector.getPackageName(context.getApplicationContext());
        // A switch on a String throws NullPointerException for null, so the package name must be
        // non-null. Any package other than the two listed maps to "1".
        switch (pkg) {
            case "com.sdu.didi.gsui":
                return "2";
            case "com.didi.es.psngr":
                return "3";
            default:
                return "1";
        }
    }

    public static boolean isEqualToConfiguredId() {
        String thisDipernr = MapConfig.getInstance().getBusinessId();
        String businessId = PoiSelectConfig.getInstance().getBusinessId();
        // The map config's business id must be non-null, and the comparison is case-sensitive.
        if (thisDipernr.equals(businessId)) {
            return true;
        }
        return false;
    }

    /**
     * How far (dp on screen) a recommended point may lie from the camera target and still be the
     * one the pin stands on.
     */
    public static float getMaxDistance() {
        return MAX_DISTANCE_DP;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getCurrentDragRange() {
        int type = PoiSelectConfig.getInstance().getPageType();
        // The current page type picks which drag-range tier ZoomConfig returns.
        return ZoomConfig.getDragRange(type);
    }

    public static void logDebug(String tag, String msg) {
        if (DEBUG_LOG_ENABLED) {
            // Every message gets a fixed prefix so these lines can be filtered in logcat.
            Log.d(tag, "--test223344---" + msg);
        }
    }

    /**
     * 获取当前连接的wifi信息
     */
    public static String getConnectedWifiInfo() {
        List<LocDataDef.LocWifiInfo> infos = LocWifiProvider.getInstance().getWifiInfos();
        String result = "";
        // The first connected entry wins. If none is connected, the result is an empty string.
        for (LocDataDef.LocWifiInfo info : infos) {
            if (info != null && info.connect) {
                result = toWifiJson(info);
                break;
            }
        }
        return result;
    }

    private static String toWifiJson(LocDataDef.LocWifiInfo wifiInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The MAC goes under "bssid". If a JSONException is thrown, the fields written so far
            // stay and the rest are left out.
            jsonObject.put("bssid", wifiInfo.mac);
            jsonObject.put("ssid", wifiInfo.ssid);
            jsonObject.put("level", wifiInfo.level);
            jsonObject.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject.toString();
    }

    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        // The view's layout params are replaced with WRAP_CONTENT. It is then measured UNSPECIFIED
        // to get its natural size, laid out at that size, and its drawing cache is built and
        // returned as the bitmap. That cache only has content after measure and layout have run.
        view.setDrawingCacheEnabled(true);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
