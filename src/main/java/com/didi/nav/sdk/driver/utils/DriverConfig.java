package com.didi.nav.sdk.driver.utils;

import com.didi.sdk.walknavigationline.util.WalkNavigationConstant;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.map.maprouter.sdk.base.NavOrder;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The driver SDK's remote settings for showing passengers on the map, and its events.
 */
public final class DriverConfig {

    static final String PASSENGER_LOCATION = "map_driver_passenger_location";
    private static final Map<NavOrder, Map<String, String>> MARKED_STATUS = new WeakHashMap<>();

    private DriverConfig() {
    }

    /** A passenger fix older than this is shown grey. */
    public static long getLocationTimeoutMs() {
        return param("timeout_ms", 60000);
    }

    /** Farthest a passenger may be from the car to be drawn, in metres; -1 for no limit. */
    public static int getApolloDistance() {
        return param("distance", -1);
    }

    /** Farthest a passenger may be from the pickup point for a walking line, in metres. */
    public static int getWalkNavConfig() {
        return param("walk_max_distance", WalkNavigationConstant.DISTANCE_MAX);
    }

    /** Nearest a passenger may be to the pickup point for a walking line, in metres. */
    public static int getWalkNavOption() {
        return param("walk_min_distance", WalkNavigationConstant.DISTANCE_MIN);
    }

    /** Whether the passengers' locations are fetched for the order. */
    public static boolean isPassengerEnabled(NavOrder order) {
        return order != null && DriverToggles.isPassengerLocationEnabled();
    }

    /** Seconds between two fetches of the passengers' locations. */
    public static int getPassengerInterval() {
        return param("interval_s", 5);
    }

    /** Seats of the car for passengers; 0 or less for no limit. */
    public static int getPassengerCapacity() {
        return param("capacity", 0);
    }

    /** Whether the wait page reports, once, whether the passenger was picked up. */
    public static boolean isPickupTimerEnabled() {
        return param("pickup_timer", 0) == 1;
    }

    /** Reports the order's status in a scene when it differs from the status marked last for that order. */
    public static void reportStatus(NavOrder order, String status, String scene) {
        synchronized (MARKED_STATUS) {
            Map<String, String> marked = MARKED_STATUS.get(order);
            if (marked != null && status.equals(marked.get(scene))) {
                return;
            }
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("status", status);
        attrs.put("scene", scene);
        OmegaSDK.trackEvent("map_driver_passenger_status", attrs);
    }

    /** Marks the order's status in a scene as reported. */
    public static void markStatus(NavOrder order, String status, String scene) {
        synchronized (MARKED_STATUS) {
            Map<String, String> marked = MARKED_STATUS.get(order);
            if (marked == null) {
                marked = new HashMap<>();
                MARKED_STATUS.put(order, marked);
            }
            marked.put(scene, status);
        }
    }

    /** The passengers fetched in a scene, and whether they are shown on the map. */
    public static void updateRoutes(List<PassengerInfo> passengers, String scene, boolean shown) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("count", passengers.size());
        attrs.put("shown", shown);
        trackEvent(attrs, scene, passengers.get(0).getOrderId());
    }

    /** A passenger drawn on the map in a scene, for an order; extra attributes may be null. */
    public static void trackEvent(Map<String, Object> extra, String scene, String orderId) {
        Map<String, Object> attrs = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
        attrs.put("scene", scene);
        attrs.put("order_id", orderId);
        OmegaSDK.trackEvent("map_driver_passenger_shown", attrs);
    }

    private static int param(String key, int defaultValue) {
        IToggle toggle = ApolloSdk.getToggle(PASSENGER_LOCATION);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
    }
}
