/*
 * Assembles technical-event payloads for the SDK's bundle lifecycle: init, local and remote
 * install, remote download, current config, page load, and module install, download and cancel.
 * Each report method puts its attributes into a fresh map and turns that map into a JSON string
 * with toJsonOrEmpty. It then stores the string under the attrs key of the map returned by
 * buildCommonParams, which supplies the package name, user agent, OS type and event name. Helpers
 * at the end resolve URLs through RequestEnvService and return the tracker name.
 */
package com.didi.mait.sdk.track;

import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.sdk.business.api.RequestEnvService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Mait埋点
 */
public class MaitTracker {

    /**
     * Resolved by baseUrl through RequestEnvService.withHost and used as the referer in
     * buildHeaders.
     */
    public static final String BASE_URL = "https://stat.example";
    /**
     * Stat endpoint, built by appending the path to BASE_URL; statUrl resolves it the same way
     * baseUrl resolves BASE_URL.
     */
    private static final String STAT_URL = BASE_URL + "/golden/stat";
    public static final String SERVER_URL = "https://stat.example";
    private static final String STAT_URL_LEGACY = SERVER_URL + "/golden/stat";

    public static final String TRACKER_ID = "mait_tracker";
    /**
     * Returned by trackerName for every env and stored under the pn key of the common parameters.
     */
    public static final String TRACKER_NAME = "mait_tracker";

    /**
     * Short keys for the top-level common parameters; the attribute keys below appear only inside
     * the JSON string stored under attrs.
     */
    private static final String KEY_USER_AGENT  = "ua";
    private static final String KEY_PACKAGE_NAME = "pn";
    private static final String KEY_OS_TYPE = "ot";
    private static final String KEY_EVENT = "e";
    private static final String KEY_ATTRS = "attrs";

    private static final String KEY_APP_ID = "app_id";
    private static final String NATIVE_VERSION = "native_version";
    private static final String STATIC_VERSION = "static_version";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MODULES = "modules";
    private static final String KEY_MODULE_ID = "module_id";
    private static final String KEY_MODULE_VERSION = "module_version";
    private static final String KEY_URL = "url";

    /**
     * Used where a method derives the status itself, from a null check or a boolean, rather than
     * taking the caller's code.
     */
    private static final int STATUS_FAILED = -1;
    private static final int STATUS_SUCCESS = 0;

    /**
     * Mait事件前缀
     */
    private static final String TECH_MAIT_SDK = "tech_mait_sdk";

    /**
     * 初始化事件
     */
    private static final String EVENT_INIT = TECH_MAIT_SDK + "_init";
    /**
     * 加载事件
     */
    private static final String EVENT_LOAD = TECH_MAIT_SDK + "_load";

    /**
     * 当前配置事件
     */
    private static final String EVENT_CUR_CONFIG = TECH_MAIT_SDK + "_cur_config";

    /**
     * 远程下载事件
     */
    private static final String EVENT_REMOTE_DOWNLOAD = TECH_MAIT_SDK + "_remote_download";
    /**
     * 远程安装事件
     */
    private static final String EVENT_REMOTE_INSTALL = TECH_MAIT_SDK + "_remote_install";

    /**
     * 本地安装事件
     */
    private static final String EVENT_LOCAL_INSTALL = TECH_MAIT_SDK + "_local_install";

    /**
     * 模块安装事件
     */
    private static final String EVENT_MODULE_INSTALL = TECH_MAIT_SDK + "_module_install";

    /**
     * 模块下载事件
     */
    private static final String EVENT_MODULE_DOWNLOAD = TECH_MAIT_SDK + "_module_download";

    /**
     * 模块取消安装事件
     */
    private static final String EVENT_MODULE_CANCEL_INSTALL = TECH_MAIT_SDK + "_module_cancel_install";


    /**
     * Creates a new Gson per call and turns any serialization exception into an empty string, so a
     * report still builds its payload; for example, a map holding only app_id "a" yields
     * {"app_id":"a"}.
     */
    private static String toJsonOrEmpty(Object o) {
        String result = "";
        try {
            result = new Gson().toJson(o);
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * The referer is BASE_URL through the server setting, whatever env is passed.
     */
    private static Map<String, String> buildHeaders(int env) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("referer", baseUrl(env));
        return headers;
    }

    /**
     * Returns a new mutable map on each call, so every report adds its own attrs, and reportLoad
     * its url, without touching the maps of other reports.
     */
    private static Map<String, Object> buildCommonParams(String eventName, int env) {
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put(KEY_PACKAGE_NAME, trackerName(env));
        commonParams.put(KEY_USER_AGENT, Mait.userAgent);
        commonParams.put(KEY_OS_TYPE, "android");
        commonParams.put(KEY_EVENT, eventName);
        return commonParams;
    }

    /**
     * 格式化当前配置的module，格式为 id:version，以逗号分隔
     */
    public static String modulesToString(BundleConfig bundleConfig) {
        // Starts empty, so a null config, a null module list or an empty list all return an empty
        // string; modules 3 at "1.2" and 7 at "2.0" give "3:1.2,7:2.0," before trimming.
        String result = "";
        if (bundleConfig != null && bundleConfig.modules != null) {
            for (BundleConfig.Module module : bundleConfig.modules) {
                result += module.id + ":" + module.version + ",";
            }
        }
        // The trailing comma is cut only when something was appended, since substring(0, -1) on an
        // empty string would throw.
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 初始化Mait SDK
     */
    public static void reportInit(String appId, String nativeVersion, int status, int env) {
        // The init payload carries only the app id and native version in attrs.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_INIT, env).put(KEY_ATTRS, values);
    }

    /**
     * 本地安装
     */
    public static void reportLocalInstall(String appId, String nativeVersion, BundleConfig oldBundle, BundleConfig newBundle, int status, int type, int env) {
        if (status == -100 || status == -101) {
            // 这两种状态无需上报
            return;
        }

        // Prefers the new bundle and falls back to the old one, with an empty static_version when
        // both are null; for example, a null new bundle and an old one at version "5" report "5".
        BundleConfig bundleConfig = newBundle != null ? newBundle : oldBundle;
        String staticVersion = bundleConfig != null ? bundleConfig.version : "";
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        map.put(STATIC_VERSION, staticVersion);
        // Unlike reportRemoteDownload, this reports the caller's status code unchanged.
        map.put(KEY_STATUS, status);
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_LOCAL_INSTALL, env).put(KEY_ATTRS, values);
    }

    /**
     * 远程下载成功或失败
     */
    public static void reportRemoteDownload(String appId, String nativeVersion, BundleConfig newBundle, int status, int env) {
        // The reported status depends only on whether a bundle arrived: null gives -1 with an
        // empty version and modules string, otherwise 0.
        String staticVersion = newBundle != null ? newBundle.version : "";
        String modules = modulesToString(newBundle);
        int resultStatus = newBundle != null ? STATUS_SUCCESS : STATUS_FAILED;

        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        map.put(STATIC_VERSION, staticVersion);
        map.put(KEY_MODULES, modules);
        map.put(KEY_STATUS, resultStatus);
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_REMOTE_DOWNLOAD, env).put(KEY_ATTRS, values);
    }

    /**
     * 远程安装
     */
    public static void reportRemoteInstall(String appId, String nativeVersion, BundleConfig oldBundle, BundleConfig newBundle, int status, int type, int env) {
        if (status == -121) {
            // 该状态无需上报
            return;
        }

        // Modules come from the same chosen config as the version, so when there is no new bundle
        // the old bundle's modules are reported.
        BundleConfig bundleConfig = newBundle != null ? newBundle : oldBundle;
        String staticVersion = bundleConfig != null ? bundleConfig.version : "";
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        map.put(STATIC_VERSION, staticVersion);
        map.put(KEY_MODULES, modulesToString(bundleConfig));
        map.put(KEY_STATUS, status);
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_REMOTE_INSTALL, env).put(KEY_ATTRS, values);
    }

    /**
     * 当前加载的版本配置
     */
    public static void reportCurConfig(String appId, String nativeVersion, BundleConfig newBundle, int type, int env) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        // Only the version of the loaded bundle is recorded, empty when none is loaded.
        map.put(STATIC_VERSION, newBundle != null ? newBundle.version : "");
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_CUR_CONFIG, env).put(KEY_ATTRS, values);
    }

    /**
     * 加载url
     */
    public static void reportLoad(String appId, String nativeVersion, BundleConfig newBundle, String url, BundleConfig.Module module, int type, int env) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        map.put(STATIC_VERSION, newBundle != null ? newBundle.version : "");
        // A missing module records id 0 as a long, an empty version and status -1, so the presence
        // of a module is the success signal for the load.
        map.put(KEY_MODULE_ID, module != null ? module.id : 0L);
        map.put(KEY_MODULE_VERSION, module != null ? module.version : "");
        map.put(KEY_STATUS, module != null ? STATUS_SUCCESS : STATUS_FAILED);
        String values=toJsonOrEmpty(map);
        Map<String, Object> commonParams = buildCommonParams(EVENT_LOAD, env);
        // The url goes into the top-level common parameters, not into the attrs JSON like the
        // other fields of this report.
        commonParams.put(KEY_URL, url);
        commonParams.put(KEY_ATTRS, values);
    }

    /**
     * 模块安装
     */
    public static void reportModuleInstall(String appId, String nativeVersion, BundleConfig newBundle, BundleConfig.Module module, int status, int type, int env) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        map.put(STATIC_VERSION, newBundle != null ? newBundle.version : "");
        map.put(KEY_MODULE_ID, module != null ? module.id : 0L);
        map.put(KEY_MODULE_VERSION, module != null ? module.version : "");
        // Status is the caller's code here, whereas reportLoad derives it from the module.
        map.put(KEY_STATUS, status);
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_MODULE_INSTALL, env).put(KEY_ATTRS, values);
    }

    /**
     * 模块下载成功或失败
     */
    public static void reportModuleDownload(String appId, String nativeVersion, String newBundleVersion, BundleConfig.Module newModule, boolean isSuccess, int type, int env) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        // The bundle version arrives as a string rather than a BundleConfig and is put in
        // unchanged.
        map.put(STATIC_VERSION, newBundleVersion);
        map.put(KEY_MODULE_ID, newModule != null ? newModule.id : 0L);
        map.put(KEY_MODULE_VERSION, newModule != null ? newModule.version : "");
        // True maps to 0 and false to -1.
        map.put(KEY_STATUS, isSuccess ? STATUS_SUCCESS : STATUS_FAILED);
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_MODULE_DOWNLOAD, env).put(KEY_ATTRS, values);
    }

    /**
     * 模块取消安装
     */
    public static void reportModuleCancelInstall(String appId, String nativeVersion, BundleConfig newBundle, BundleConfig.Module module, int type, int env) {
        // Cancel-install attrs have no status field, only the bundle and module identity.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(NATIVE_VERSION, nativeVersion);
        map.put(STATIC_VERSION, newBundle != null ? newBundle.version : "");
        map.put(KEY_MODULE_ID, module != null ? module.id : 0L);
        map.put(KEY_MODULE_VERSION, module != null ? module.version : "");
        String values=toJsonOrEmpty(map);
        buildCommonParams(EVENT_MODULE_CANCEL_INSTALL, env).put(KEY_ATTRS, values);
    }

    /**
     * Resolves STAT_URL via RequestEnvService.getInstance().withHost; baseUrl follows the same
     * pattern for the referer.
     */
    private static String statUrl(int env) {
        return RequestEnvService.getInstance().withHost(STAT_URL);
    }

    private static String baseUrl(int env) {
        return RequestEnvService.getInstance().withHost(BASE_URL);
    }

    /**
     * Every env yields the same name.
     */
    private static String trackerName(int env) {
        return TRACKER_NAME;
    }

}
