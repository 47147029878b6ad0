package com.didi.hawiinav.common.utils;

import com.didi.hawiinav.bubble.TimestampedValue;
import com.didi.sdk.business.api.LocationService;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;

/**
 * The navigation engine's settings: each value is a parameter of the engine's Apollo toggle, and
 * the caller's default stands when the toggle is off or does not carry it.
 */
public final class AppUtils {

    private static final String TOGGLE = "hawaii_navi_engine_config";

    /** Whether route requests ask for the vector map's road data. */
    public static volatile boolean useVectorMap = false;

    private AppUtils() {
    }

    /** Whether the route server is asked for more than one route. */
    public static boolean isMultiRouteEnabled() {
        return param("multi_route", 0) == 1;
    }

    /** Largest accuracy in metres that still counts as a good GPS fix. */
    public static int getAccuracyThreshold(int defaultValue) {
        return param("accuracy_threshold", defaultValue);
    }

    /** How many VDR fixes in a row switch the position to dead reckoning. */
    public static int getVdrThreshold(int defaultValue) {
        return param("vdr_threshold", defaultValue);
    }

    /** Seconds that must pass between two location-source switches. */
    public static int getSwitchTimeout(int defaultValue) {
        return param("switch_timeout", defaultValue);
    }

    public static boolean isLowZoomMode() {
        return param("low_zoom", 0) == 1;
    }

    /** Whether junction maps come in the engine's new vector format. */
    public static volatile boolean useNewEnlarge = false;

    /** Milliseconds within which a second off-route report is dropped. */
    public static long getWayOutInterval() {
        return param("wayout_interval", 3000);
    }

    /** The VDR tunnel mode settings handed to the location provider; "enabled" is "1" or "0". */
    public static HashMap<String, String> getTunnelConfig() {
        HashMap<String, String> config = new HashMap<>();
        config.put("enabled", String.valueOf(param("tunnel_enabled", 0)));
        config.put("speed", String.valueOf(param("tunnel_speed", 60)));
        return config;
    }

    /** Whether the navigator makes its own location producer when none was set. */
    public static boolean isProducerEnabled() {
        return param("producer", 1) == 1;
    }

    /** The traffic-light resource package: key its id, value its URL; null when none is set. */
    public static TimestampedValue getTrafficLightRes() {
        String url = param("traffic_light_res_url", "");
        if (url.isEmpty()) {
            return null;
        }
        TimestampedValue res = new TimestampedValue();
        res.key = param("traffic_light_res_id", 0);
        res.value = url;
        return res;
    }

    public static boolean isLaneVoiceEnabled() {
        return param("lane_voice", 0) == 1;
    }

    public static boolean isDebugEnabled() {
        return param("debug", 0) == 1;
    }

    /** Whether the new guidance engine is switched on. */
    public static boolean isEngineSwitchOn() {
        return param("engine_switch", 0) == 1;
    }

    /** Whether voice prompts may be composed online by the engine. */
    public static boolean isOnlineComposeEnabled() {
        return param("online_compose", 0) == 1;
    }

    /** Milliseconds the engine waits for an online-composed prompt. */
    public static int getOnlineComposeDelay() {
        return param("online_compose_delay", 0);
    }

    /** Whether accident bubbles are shown on the route. */
    public static boolean isAcdBubbleEnabled() {
        return param("acd_bubble", 1) == 1;
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    /** What an accident bubble says when the engine gives no text: when, and what to do. */
    public static String[] getDefaultAccidentTexts() {
        return new String[]{"前方发生事故", "请谨慎驾驶"};
    }

    /** Routes whose control type lies in (min, max] let the engine steer voice and reroutes. */
    public static int getRouteControlMin() {
        return param("route_control_min", 0);
    }

    public static int getRouteControlMax() {
        return param("route_control_max", 0);
    }

    public static boolean isRestrictionToastEnabled() {
        return param("restriction_toast", 1) == 1;
    }

    /** Whether the route's state text may be shown over the map. */
    public static boolean isSupported() {
        return param("route_text", 0) == 1;
    }

    /** Whether route requests ask for live traffic. */
    public static volatile boolean enableTraffic = true;

    /** The app's version, sent with route requests; the host sets it. */
    public static volatile String appVersion = "";

    /** The city the driver is in. */
    public static String getCityCode() {
        return LocationService.getInstance().getCityId();
    }

    /** Whether business scenes have their own route endpoint. */
    public static boolean isSceneEnabled() {
        return param("scene_route", 0) == 1;
    }

    public static boolean isHighwayEnabled() {
        return param("highway", 1) == 1;
    }

    public static boolean isVoiceEnabled() {
        return param("voice", 1) == 1;
    }

    /** Whether failed route requests are no longer retried. */
    public static boolean isSwitchOn() {
        return param("no_route_retry", 0) == 1;
    }

    /** Whether route answers are written to the binary log. */
    public static boolean isResponseLogEnabled() {
        return param("response_log", 0) == 1;
    }

    /** Whether a first route may avoid the crossing just ahead. */
    public static boolean isAvoidAheadCrossEnabled() {
        return param("avoid_ahead_cross", 0) == 1;
    }

    /** Whether a slow reroute is given up on after a delay. */
    public static boolean isRerouteEnabled() {
        return param("reroute_timeout", 0) == 1;
    }

    public static int getRerouteDelaySec() {
        return param("reroute_delay_sec", 5);
    }

    /** Retries of a reroute after which it counts as timed out. */
    public static int getMinRetryCount() {
        return param("reroute_min_retry", 3);
    }

    /** Whether route traffic comes pushed over the long connection (pulled once, then on each push). */
    public static boolean isTrafficPushEnabled() {
        return param("traffic_push", 0) == 1;
    }

    /** Whether traffic events are drawn on the map. */
    public static boolean isTrafficEventEnabled() {
        return param("traffic_event", 1) == 1;
    }

    /** Whether a slow or repeatedly failing driver route search is reported as a network timeout. */
    public static boolean isWayoutTimeoutEnabled() {
        return param("wayout_timeout", 0) == 1;
    }

    /** Seconds a driver route search may take before it counts as a network timeout. */
    public static int getWayoutTimeoutSeconds() {
        return param("wayout_timeout_seconds", 10);
    }

    /** Failed driver route searches in a row that count as a network timeout. */
    public static int getWayoutRetryLimit() {
        return param("wayout_retry_limit", 3);
    }

    /** Whether traffic pulls of business-1000 orders ask for the driver's missions too; the host sets it. */
    public static volatile boolean needMission = false;

    /** Whether the first off-route of a navigation is marked as such in the reroute request. */
    public static volatile boolean firstYawEnabled = false;

    /** Whether reroutes use the second off-route protocol (yaw_v=2). */
    public static boolean isYawV2Enabled() {
        return param("yaw_v2", 0) == 1;
    }

    /** The dialogue-upgrade level route requests announce. */
    public static int getDiaUpgrade() {
        return param("dia_upgrade", 0);
    }

    /** Whether route requests carry the fishbone (side roads) parameter, and its value. */
    public static boolean isFishboneEnabled() {
        return param("fishbone", 0) == 1;
    }

    public static int getFishbone() {
        return param("fishbone_value", 0);
    }

    /** Whether traffic answers are written to the binary log. */
    public static boolean isTrafficLogEnabled() {
        return param("traffic_log", 0) == 1;
    }

    /** The server that junction pictures named without a scheme are fetched from. */
    public static String getPictureServer() {
        return param("picture_server", "");
    }

    private static <T> T param(String key, T defaultValue) {
        IToggle toggle = ApolloSdk.getToggle(TOGGLE);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
    }
}
