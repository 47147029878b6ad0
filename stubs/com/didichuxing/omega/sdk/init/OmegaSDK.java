/*
 * Stand-in for the Omega analytics SDK, whose collection server can't be had here. Each event is
 * built with the global attributes and the user, city and app settings, and written to the log
 * (tag "OmegaSDK"), not uploaded. Nothing is tracked while the user state is "not authorized".
 */
package com.didichuxing.omega.sdk.init;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class OmegaSDK {
    private static final String TAG = "OmegaSDK";
    private static final Map<String, Object> globalAttrs = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static volatile Context context;
    private static volatile OMGUserStateSetting.OMGUserState userState =
            OMGUserStateSetting.OMGUserState.OMGUserStateFullAuthorized;
    private static volatile Supplier<String> uid;
    private static volatile Supplier<Integer> cityId;
    private static volatile Supplier<String> countryCode;
    private static volatile Supplier<String> locale;
    private static volatile OmegaConfig.IOaidObserver oaidObserver;
    private static volatile String omegaId;
    private static volatile String uploadHost;

    private OmegaSDK() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (omegaId == null) {
            omegaId = UUID.randomUUID().toString();
        }
        if (oaidObserver != null) {
            oaidObserver.oaidSuccess(getOAID());
        }
    }

    public static void setUserState(OMGUserStateSetting.OMGUserState state) {
        userState = state;
    }

    public static void setAppName(String name) {
        globalAttrs.put("app_name", name);
    }

    public static void setChannel(String channel) {
        globalAttrs.put("channel", channel == null ? "" : channel);
    }

    public static void setDidiDeviceId(String deviceId) {
        globalAttrs.put("device_id", deviceId == null ? "" : deviceId);
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static void setGetUid(Supplier<String> getter) {
        uid = getter;
    }

    public static void setGetCityId(Supplier<Integer> getter) {
        cityId = getter;
    }

    public static void setGetDailingCountryCode(Supplier<String> getter) {
        countryCode = getter;
    }

    public static void setCustomLocale(Supplier<String> getter) {
        locale = getter;
    }

    public static void setOaidObserver(OmegaConfig.IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void switchFullUIAutoTracker(boolean on) {
        globalAttrs.put("ui_auto_tracker", on);
    }

    public static void putGlobalKV(String key, Object value) {
        putGlobalAttr(key, value);
    }

    public static void putGlobalAttr(String key, Object value) {
        if (key != null && value != null) {
            globalAttrs.put(key, value);
        }
    }

    public static void removeGlobalAttr(String key) {
        if (key != null) {
            globalAttrs.remove(key);
        }
    }

    public static String getOmegaId() {
        return omegaId;
    }

    /** The stand-in has no advertising id service: the id is empty. */
    public static String getOAID() {
        return "";
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String source, Map<String, ?> attrs) {
        Event event = new Event(eventId);
        if (source != null && !source.isEmpty()) {
            event.putAttr("source", source);
        }
        event.putAllAttrs(attrs);
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        record("event", event);
    }

    public static void trackRealtimeEvent(String eventId, String source, Map<String, ?> attrs) {
        Event event = new Event(eventId);
        event.putAttr("realtime", true);
        if (source != null && !source.isEmpty()) {
            event.putAttr("source", source);
        }
        event.putAllAttrs(attrs);
        trackEvent(event);
    }

    /** Tracks the event with the given probability (1 keeps all, 0 none). */
    public static void trackEventSampled(Event event, float rate) {
        if (random.nextFloat() < rate) {
            trackEvent(event);
        }
    }

    public static void trackError(String group, String step, String code, String description, Map<String, ?> attrs) {
        Event event = new Event("omg_error");
        event.putAttr("group", group);
        event.putAttr("step", step);
        event.putAttr("code", code);
        event.putAttr("description", description);
        event.putAllAttrs(attrs);
        record("error", event);
    }

    /** "WIFI", "MOBILE" or another network name; "NONE" when offline or before init. */
    public static String getNetType() {
        Context c = context;
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    private static void record(String kind, Event event) {
        if (event == null || event.getEventId() == null
                || userState == OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized) {
            return;
        }
        Map<String, Object> all = new LinkedHashMap<>(globalAttrs);
        put(all, "uid", uid);
        put(all, "city_id", cityId);
        put(all, "country_code", countryCode);
        put(all, "locale", locale);
        all.putAll(event.getAllAttrs());
        Log.i(TAG, kind + " " + event.getEventId() + " " + all + (uploadHost == null ? "" : " -> " + uploadHost));
    }

    private static void put(Map<String, Object> into, String key, Supplier<?> getter) {
        if (getter != null) {
            try {
                into.put(key, getter.get());
            } catch (RuntimeException e) {
                Log.w(TAG, "attribute " + key, e);
            }
        }
    }
}
