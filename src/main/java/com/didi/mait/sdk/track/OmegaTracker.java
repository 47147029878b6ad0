/*
 * Records SDK lifecycle events (init, local and remote install, page load, relaunch) by filling an
 * attribute map. That one map goes first to EventDispatcher.dispatch, which reaches the listener
 * registered for the app id, and then to OmegaSDK.trackEvent. Because both calls receive the same
 * map instance, a listener that changes the map alters what the second call sees.
 */
package com.didi.mait.sdk.track;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于Omega的埋点
 */
public class OmegaTracker {
    /**
     * Event names share the tech_mait_sdk prefix, so EVENT_INIT is "tech_mait_sdk_init".
     */
    public static final String SDK_NAME = "tech_mait_sdk";

    public static final String EVENT_REMOTE_INSTALL = SDK_NAME + "_remote_install";
    public static final String EVENT_LOCAL_INSTALL = SDK_NAME + "_local_install";
    public static final String EVENT_INIT = SDK_NAME + "_init";
    public static final String EVENT_LOAD = SDK_NAME + "_load";
    public static final String EVENT_RELAUNCH = SDK_NAME + "_relaunch";

    //事件属性名
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_ENV = "env";
    public static final String KEY_ASSETS_DIR = "assets_dir";
    public static final String KEY_URL = "url";
    public static final String KEY_IS_LAST_APP_CRASH = "is_last_app_crash";
    public static final String KEY_OLD_CONFIG = "old_config";
    public static final String KEY_CUR_CONFIG = "cur_config";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_IS_MANDATORY = "is_mandatory";
    public static final String KEY_IS_SUCCEED = "is_succeed";
    public static final String KEY_TIME_COST = "time_cost";

    public static void trackInit(String appId, String appVersion, boolean isLastAppCrash) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_VERSION, appVersion);
        map.put(KEY_IS_LAST_APP_CRASH, isLastAppCrash);

        // for api
        EventDispatcher.dispatch(appId, EVENT_INIT, map);
        // for omega
        OmegaSDK.trackEvent(EVENT_INIT, map);
    }

    public static void trackLocalInstall(String appId, String assetsDir, boolean isLastAppCrash,
                                         BundleConfig oldConfig, BundleConfig curConfig, int errorCode, long timeCost) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_ASSETS_DIR, assetsDir);
        map.put(KEY_IS_LAST_APP_CRASH, isLastAppCrash);
        map.put(KEY_ERROR_CODE, errorCode);
        // Configs are recorded as text via String.valueOf, so a null config becomes the string
        // "null" rather than a missing value.
        map.put(KEY_OLD_CONFIG, String.valueOf(oldConfig));
        // With no current config the old one is reported again, so cur_config equals old_config;
        // reassigning the parameter affects only this method.
        if (curConfig == null) {
            curConfig = oldConfig;
        }
        map.put(KEY_CUR_CONFIG, String.valueOf(curConfig));
        map.put(KEY_TIME_COST, timeCost);
        // for api
        EventDispatcher.dispatch(appId, EVENT_LOCAL_INSTALL, map);
        // for omega
        OmegaSDK.trackEvent(EVENT_LOCAL_INSTALL, map);
    }

    /**
     * Unlike the local variant, this reports the app version and env and marks whether the new
     * config is mandatory.
     */
    public static void trackRemoteInstall(String appId, String appVersion,
                                          BundleConfig oldConfig, BundleConfig curConfig, int env, int errorCode, long timeCost) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_VERSION, appVersion);
        map.put(KEY_ENV, env);
        map.put(KEY_ERROR_CODE, errorCode);
        map.put(KEY_OLD_CONFIG, String.valueOf(oldConfig));
        // Same fallback as in trackLocalInstall, done inline without reassigning curConfig,
        // because the null check on the next line needs the original value.
        map.put(KEY_CUR_CONFIG, String.valueOf(curConfig != null ? curConfig : oldConfig));
        // The (Object) cast gives the conditional a reference type, so no unboxing occurs; a null
        // curConfig records false.
        map.put(KEY_IS_MANDATORY, curConfig != null ? (Object) curConfig.isMandatory : false);
        map.put(KEY_TIME_COST, timeCost);
        // for api
        EventDispatcher.dispatch(appId, EVENT_REMOTE_INSTALL, map);
        // for omega
        OmegaSDK.trackEvent(EVENT_REMOTE_INSTALL, map);
    }

    public static void trackLoad(String appId, String url, boolean isLastAppCrash, boolean isSucceed, long timeCost) {
        // A null or empty url returns before anything is built, so neither the listener nor
        // trackEvent sees the load.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_URL, url);
        map.put(KEY_IS_LAST_APP_CRASH, isLastAppCrash);
        map.put(KEY_IS_SUCCEED, isSucceed);
        map.put(KEY_TIME_COST, timeCost);
        // for api
        EventDispatcher.dispatch(appId, EVENT_LOAD, map);
        // for omega
        OmegaSDK.trackEvent(EVENT_LOAD, map);
    }

    //重新启动埋点
    public static void trackRelaunch(String appId) {
        // The relaunch event carries only the app id.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        // for api
        EventDispatcher.dispatch(appId, EVENT_RELAUNCH, map);
        // for omega
        OmegaSDK.trackEvent(EVENT_RELAUNCH, map);
    }
}
