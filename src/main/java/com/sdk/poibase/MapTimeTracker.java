/*
 * Collects one-off startup and map timing marks, coordinates and status codes into one
 * process-wide map, then sends them as a single analytics event named map_element_show_time.
 * Callers get the singleton and record values as they occur. The first recordAnnotationUpdate
 * triggers reportShowTimes, which fills missing times with -1 and sends the event through
 * OmegaSDK. Every instance method is synchronized, so records from different threads do not
 * interleave with the report, and reset clears the data and allows one more event.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapTimeTracker {

    /**
     * Apart from cold and hot, which no method here uses, each string below is a key in timeMap
     * and so an attribute name in the sent event. Keys with no record method here, such as
     * splash_start_time, can be set only through markTime.
     */
    public static final String appLaunchType = "app_launch_type";
    public static final String appLaunchTime = "app_launch_time";
    public static final String splashStartTime = "splash_start_time";
    public static final String cold          = "cold";
    public static final String hot           = "hot";
    public static final String addProductIdTime = "add_productid_time";
    public static final String mapCreateTime = "map_create_time";
    public static final String mapInitializeTime = "map_initialize_time";
    public static final String mapShowTime = "map_show_time";
    public static final String bubbleEtaShowTime = "bubble_eta_show_time";
    public static final String bubbleShowTime = "bubble_show_time";
    public static final String bubbleEtaShowContent = "bubble_eta_show_content";
    public static final String locStartTime = "loc_start_time";
    public static final String locFirstShowTime = "loc_first_show_time";
    public static final String locFirstCallbackTime = "loc_first_callback_time";
    public static final String pinRequestTime = "pin_request_time";
    public static final String pinResponseTime = "pin_response_time";
    public static final String annotationUpdateTime = "annotation_update_time";
    public static final String pinRequestLat = "pin_request_lat";
    public static final String pinRequestLng = "pin_request_lng";
    public static final String pinResultLat1 = "pin_result_lat1";
    public static final String pinResultLng1 = "pin_result_lng1";
    public static final String pinResultLat2 = "pin_result_lat2";
    public static final String pinResultLng2 = "pin_result_lng2";
    public static final String pinResultLat3 = "pin_result_lat3";
    public static final String pinResultLng3 = "pin_result_lng3";
    public static final String pinResponseLat = "pin_response_lat";
    public static final String pinResponseLng = "pin_response_lng";
    public static final String pinResponseState = "pin_response_state";
    public static final String annotationUpdateLat = "annotation_update_lat";
    public static final String annotationUpdateLng = "annotation_update_lng";
    public static final String locationPoiRequestTime = "locationpoi_request_time";
    public static final String locationPoiResponseTime = "locationpoi_response_time";
    public static final String locationPoiResponseCode = "locationpoi_response_code";
    public static final String internalMapInitializedTime = "internal_map_initialized_time";
    public static final String locFirstErrTime = "loc_first_err_time";
    public static final String locFirstErrCode = "loc_first_err_code";
    public static final String mainActivityCreateTime = "mainactivity_create_time";
    public static final String mapFragmentCreateTime = "mapfragment_create_time";
    public static final String mainActivityOnstartTime = "mainactivity_onstart_time";
    public static final String mapVendor  = "map_vendor";
    public static final String productId = "productid";
    public static final String locFirstShowLng = "loc_first_show_lng";
    public static final String locFirstShowLat = "loc_first_show_lat";
    public static final String mapViewAdjustCount = "mapview_adjust_count";
    public static final String mapViewAdjustEndTime = "mapview_adjust_end_time";

    /**
     * Values have mixed types: Long timestamps, Double coordinates, Integer codes and ids, the
     * String launch type, and Integer -1 placeholders from reportShowTimes. Most writes happen
     * only while the key is absent, so the first value wins until reset.
     */
    private Map<String, Object> timeMap;
    /**
     * Set once the event is sent and cleared only by reset, so at most one event goes out per
     * reset cycle.
     */
    private boolean eventReported = false;
    private static MapTimeTracker instance;

    private MapTimeTracker() {
        timeMap = new HashMap<>();
    }

    /**
     * Lazily created singleton; the class-level lock keeps concurrent first calls from creating
     * two instances.
     */
    public static synchronized MapTimeTracker getInstance() {
        if (instance == null) {
            instance = new MapTimeTracker();
        }
        return instance;
    }

    /**
     * Logs every call but keeps only the first time for each caller-chosen key. For example,
     * marking splash_start_time at 1000 and again at 1200 leaves 1000.
     */
    public synchronized void markTime(String key){
        long t = System.currentTimeMillis();
        DepartureLog.d("Track", "%s=%s", key, t);

        if(!timeMap.containsKey(key)) {
            timeMap.put(key, t);
        }
    }

    public synchronized void ensureMapInitialized() {
        if (timeMap == null)
            return;
    }

    /**
     * Type and launch time are written together only while no type is stored. A null type leaves
     * the key reading as null, so a later call writes both again.
     */
    public synchronized void recordAppLaunch(String type) {
        if (timeMap.get(appLaunchType) == null) {
            timeMap.put(appLaunchType, type);
            timeMap.put(appLaunchTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapCreate() {
        // 首次创建Map
        if (timeMap.get(mapCreateTime) == null) {
            timeMap.put(mapCreateTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapInitialize() {
        if (timeMap.get(mapInitializeTime) == null) {
            timeMap.put(mapInitializeTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapShow() {
        if (timeMap.get(mapShowTime) == null) {
            timeMap.put(mapShowTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapVendor(int mapVendor) {
        if (timeMap.get(MapTimeTracker.mapVendor) == null) {
            timeMap.put(MapTimeTracker.mapVendor, mapVendor);
        }
    }

    /**
     * The longitude key alone guards all three writes, so the first shown location and its time
     * are kept together.
     */
    public synchronized void recordLocFirstShow(double lng, double lat) {
        if (null == timeMap.get(MapTimeTracker.locFirstShowLng)) {

            timeMap.put(MapTimeTracker.locFirstShowLng, lng);
            timeMap.put(MapTimeTracker.locFirstShowLat, lat);
            timeMap.put(MapTimeTracker.locFirstShowTime, System.currentTimeMillis());

        }
    }

    /**
     * Unlike the map records, the stored time is the caller's startTime, not the current clock.
     */
    public synchronized void recordPinRequest(double lng, double lat, long startTime) {
        if (timeMap.get(pinRequestLng) == null) {
            timeMap.put(pinRequestLng, lng);
            timeMap.put(pinRequestLat, lat);
            timeMap.put(pinRequestTime, startTime);
        }
    }

    /**
     * Keeps the first response's position, state and caller-supplied time, guarded by the
     * longitude key.
     */
    public synchronized void recordPinResponse(double lng, double lat, int state, long startTime) {
        if (timeMap.get(pinResponseLng) == null) {
            timeMap.put(pinResponseLng, lng);
            timeMap.put(pinResponseLat, lat);
            timeMap.put(pinResponseState, state);
            timeMap.put(pinResponseTime, startTime);
        }
    }

    /**
     * The three pin result slots are independent; each keeps its first coordinates, guarded by its
     * latitude key.
     */
    public synchronized void recordPinResult1(double lng, double lat) {
    	if (timeMap.get(pinResultLat1) == null) {
            timeMap.put(pinResultLat1, lat);
            timeMap.put(pinResultLng1, lng);
        }
    }

    public synchronized void recordPinResult2(double lng, double lat) {
        if (timeMap.get(pinResultLat2) == null) {
            timeMap.put(pinResultLat2, lat);
            timeMap.put(pinResultLng2, lng);
        }
    }
    
    public synchronized void recordPinResult3(double lng, double lat) {
        if (timeMap.get(pinResultLat3) == null) {
            timeMap.put(pinResultLat3, lat);
            timeMap.put(pinResultLng3, lng);
        }
    }
    
    /**
     * Records the first annotation update, then always calls reportShowTimes, which makes this the
     * call that sends the event. Later calls only repeat the -1 filling.
     */
    public synchronized void recordAnnotationUpdate(double lng, double lat, long startTime) {
        if (timeMap.get(annotationUpdateLng) == null) {
            timeMap.put(annotationUpdateLng, lng);
            timeMap.put(annotationUpdateLat, lat);
            timeMap.put(annotationUpdateTime, startTime);
        }
        reportShowTimes();
    }

    public synchronized void recordProductId(int productId) {
        if (timeMap.get(MapTimeTracker.productId) == null) {
            timeMap.put(MapTimeTracker.productId, productId);
            timeMap.put(addProductIdTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordLocFirstErr(int code) {
    	if (timeMap.get(locFirstErrCode) == null) {
            timeMap.put(locFirstErrCode, code);
            timeMap.put(locFirstErrTime, System.currentTimeMillis());
        }
    }
    
    public synchronized void recordLocationPoiResponse(int code) {
    	if (timeMap.get(locationPoiResponseCode) == null) {
            timeMap.put(locationPoiResponseCode, code);
            timeMap.put(locationPoiResponseTime, System.currentTimeMillis());
        }
    }
    
    /**
     * Empties all recorded values and re-arms the one-time event while keeping the singleton.
     */
    public synchronized void reset() {
        timeMap.clear();
        eventReported = false;
    }

    /**
     * Keys outside the ten filled below, such as app_launch_time or the coordinate keys, appear in
     * the event only if they were recorded.
     */
    public synchronized void reportShowTimes() {

        // A -1 placeholder is a real entry, so a later guarded record for that key is ignored
        // until reset. For example, if the map was not shown before the report, a later
        // recordMapShow leaves map_show_time at -1.
        if (timeMap.get(mapCreateTime) == null)                 timeMap.put(mapCreateTime, -1);
        if (timeMap.get(mapInitializeTime) == null)             timeMap.put(mapInitializeTime, -1);
        if (timeMap.get(locFirstShowTime) == null)              timeMap.put(locFirstShowTime, -1);
        if (timeMap.get(mapShowTime) == null)                   timeMap.put(mapShowTime, -1);
        if (timeMap.get(pinRequestTime) == null)                timeMap.put(pinRequestTime, -1);
        if (timeMap.get(pinResponseTime) == null)               timeMap.put(pinResponseTime, -1);
        if (timeMap.get(annotationUpdateTime) == null)          timeMap.put(annotationUpdateTime, -1);
        if (timeMap.get(addProductIdTime) == null)              timeMap.put(addProductIdTime, -1);
        if (timeMap.get(locFirstErrTime) == null)               timeMap.put(locFirstErrTime, -1);
        if (timeMap.get(internalMapInitializedTime) == null)             timeMap.put(internalMapInitializedTime, -1);

        if (!eventReported) {
            // report only one time
            Event event = OmegaSDK.newEvent("map_element_show_time");
            // All current entries, including keys set through markTime, are passed as attributes,
            // and the network type is added before tracking.
            event.putAllAttrs(timeMap);
            event.putNetType();
            OmegaSDK.trackEvent(event);
            eventReported = true;
        }
    }
}
