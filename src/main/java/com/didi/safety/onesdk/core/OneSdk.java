/*
 * Keeps the state of one collection session in static fields: app context, parameters, business
 * callback, the caller's pending callback, server URLs, a cached locale context, and lazily
 * created log and preference stores. init must run before any call that reads the app context, and
 * getString needs setParam first. A session ends through finish or finishAndReport. These flush
 * buffered events, may show a success toast, track an event with common params, and then call
 * finishCollect. finishCollect reports failures, clears the per-session fields and posts the
 * result to the main thread. The URL helpers join relative paths to a base URL that ends in a
 * slash.
 */
package com.didi.safety.onesdk.core;

import com.didi.safety.onesdk.helper.LocaleUtils;
import android.content.Context;
import com.didi.sdk.business.api.RequestEnvService;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BusinessCallback;
import com.didi.safety.onesdk.business.BusinessConfig;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.report.OneSDKLogBeanForcarface;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.safety.onesdk.SdkCallback;
import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.upload.UploadCallback;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.dfbasesdk.thread.MainThreadHandler;
import com.didichuxing.dfbasesdk.device.DeviceUtil;
import com.didichuxing.dfbasesdk.utils.BaseUtils;
import com.didichuxing.dfbasesdk.utils.ConfigStore;
import com.didichuxing.dfbasesdk.utils.ExecutorHelper;
import com.didichuxing.dfbasesdk.utils.SharedPrefsHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.security.safecollector.SafeCollector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wsg.wsgbackup.BackupHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * OneSdk起始类
 */

public class OneSdk {

    /**
     * When true, finishAndReport skips the success toast.
     */
    private static boolean toastDisabled = false;//toast文本开关

    public static long sessionId = -1;
    private static Context appContext;

    /**
     * Within this class it is read only by setLogPath, which hands it to the uploader together
     * with the directory.
     */
    public static boolean enabled = true;//打点开关，设置日志目录时传入
    /**
     * Added to the common params only when the business type is TYPE_FACE.
     */
    public static int alivePlan = -1;

    /**
     * Used once per session: finishCollect nulls it before posting the result, so a second finish
     * has nobody to notify.
     */
    private static SdkCallback pendingCallback;
    /**
     * Volatile so that the double-checked locking in getLogger publishes a fully built uploader to
     * other threads.
     */
    private static volatile LogUploader logger;
    private static BusinessCallback businessCallback;
    private static OneSdkParam param;
    /**
     * Built on the first localized string lookup and reused; finishCollect resets it so the next
     * session's locale is applied.
     */
    private static Context localizedContext;
    private static volatile SharedPrefsHelper sharedPrefs;

    private static String sdkVersion;

    /**
     * Used only to dump beans to logcat in debug mode: output is pretty-printed, NaN and Infinity
     * are written instead of throwing, and HTML characters are left unescaped.
     */
    private static Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().disableHtmlEscaping().setPrettyPrinting().create();

    //通过setEnabled(boolean)设置，为true时非成功结果会上报埋点
    private static boolean needsReset;

    /**
     * setBaseUrl stores it with a trailing slash unless it is null or empty.
     */
    private static String baseUrl;//服务器URL
    private static String fallbackUrl;//可选URL，未设置时使用baseUrl
    private static String traceId = null;


    /**
     * Cleared by finishCollect at the end of each session.
     */
    private static JSONObject extraJson;

    /**
     * Keeps the application context rather than the given one, so no Activity is held;
     * getSharedPrefs and getString depend on this having run.
     */
    public static void init(Context context){
        //初始化全局appContext
        appContext = context.getApplicationContext();
        AppContextHolder.setContext(context);
        SafeCollector.init(context);
        BaseUtils.init();
    }

    public static Context getAppContext(){
        return appContext;
    }

    /**
     * Becomes true after init plus setBusinessCallback, and false again once finishCollect clears
     * the business callback.
     */
    public static boolean isReady() {
        return appContext!=null && businessCallback!=null;
    }

    /**
     * r must be non-null, since its code is read. Failure codes are reported only when
     * setEnabled(true) was called.
     */
    public static void finishCollect(SdkResult r, JSONObject json) {
        if(needsReset && SdkResult.SUCCESS.code != r.code) {
            BuryPoint buryPoint = buildBuryPoint();
            buryPoint.report(r.code);
        }

        // Flushes buffered log events before the session's fields are dropped.
        getLogger().flush();

        localizedContext = null;
        businessCallback = null;
        extraJson = null;

        if(pendingCallback != null) {
            final CollectResult collectResult = new CollectResult(r.code, r.message, json);
            if (param != null){
                collectResult.setOneId(param.oneId);
            }
            // Copied into a local and the field nulled first, so the posted task still uses this
            // caller even if a new session sets another callback before it runs.
            final SdkCallback callback = pendingCallback;
            pendingCallback = null;

            // Always delivered later on the main thread, even when finishCollect itself runs
            // there.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(collectResult);
                }
            });
        }
    }

    public static JSONObject getExtraJson() {
        return extraJson;
    }

    public static void setExtraJson(JSONObject json) {
        extraJson = json;
    }
    /** The caller waiting for the session's result; null once it has it. */
    public static SdkCallback getPendingCallback() {
        return pendingCallback;
    }

    public static void setPendingCallback(SdkCallback callback){
        pendingCallback = callback;
    }
    public static void setEnabled(boolean isEnabled){
        needsReset = isEnabled;
    }
    public static void setSdkVersion(String version){
        sdkVersion = version;
    }
    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * An unset or empty base URL falls back to a default address passed through
     * RequestEnvService.withHost.
     */
    public static String getBaseUrl(){
        String baseUrl = OneSdk.baseUrl;

        if(TextUtils.isEmpty(baseUrl)) {
            return RequestEnvService.getInstance().withHost("https://api.security.example/");
        }

        return baseUrl;
    }

    public static String getUrl(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        if('/'!=path.charAt(0)){
            return getBaseUrl()+path;
        }
        return getBaseUrl() + path.substring(1);
    }

    /**
     * Same joining as getUrl, but against the fallback base URL.
     */
    public static String resolveUrl(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        if('/' != path.charAt(0)){
            return getFallbackBaseUrl() + path;
        }
        return getFallbackBaseUrl() + path.substring(1);
    }

    private static String getFallbackBaseUrl() {
        return TextUtils.isEmpty(OneSdk.fallbackUrl) ? getBaseUrl() : OneSdk.fallbackUrl;
    }

    public static void setLogPath(String path) {
        getLogger().setLogDir(path);
        getLogger().setLogDir(path, enabled);
    }

    /**
     * Stamps the client time, dumps the bean as JSON to logcat when debug is enabled, then queues
     * it in the uploader.
     */
    public static void logEvent(OnesdkLogBean bean){
        bean.client_timestamp = System.currentTimeMillis();

        if(SafeCollector.isDebugEnabled(getAppContext())) {
            Log.e("onesdk_burypoint","\n"+"--------"+bean.eventid+"-------------------------------------------");
            Log.e("onesdk_burypoint",""+gson.toJson(bean));
        }

        getLogger().logEvent(bean);
    }

    /**
     * Same steps as the other overload, for the other bean type.
     */
    public static void logEvent(OneSDKLogBeanForcarface bean){
        bean.client_timestamp = System.currentTimeMillis();

        if(SafeCollector.isDebugEnabled(getAppContext())) {
            Log.e("onesdk_burypoint","\n"+"--------"+bean.eventid+"-------------------------------------------");
            Log.e("onesdk_burypoint",""+gson.toJson(bean));
        }

        getLogger().logEvent(bean);
    }

    /**
     * Lazily creates the one uploader shared by every logging call; the second null check inside
     * the lock stops two threads from each creating one.
     */
    private static LogUploader getLogger() {
        if(logger == null) {
            synchronized (OneSdk.class) {
                if(logger == null) {
                    logger = new LogUploader(null);
                }
            }
        }
        return logger;
    }

    public static void initConfig(Context context) {
        ConfigStore.setDeviceId(DeviceUtil.getDeviceId(context));
    }

    /**
     * Lazily creates the "onesdk_sp" store with the app context, so init must have run before the
     * first call.
     */
    public static SharedPrefsHelper getSharedPrefs() {
        if(sharedPrefs == null) {
            synchronized (OneSdk.class) {
                if(sharedPrefs == null) {
                    sharedPrefs = new SharedPrefsHelper(getAppContext(), "onesdk_sp");
                }
            }
        }
        return sharedPrefs;
    }

    /**
     * Fails fast with ERR_NOT_INIT when no bury point builder exists; callback must be non-null in
     * both paths.
     */
    public static void uploadData(byte[] data, int id, String ext, final UploadCallback callback) {
        //初始化打点失败，直接回调失败
        if (OneSdk.getBuryPointBuilder()==null){
            callback.onComplete(SdkResult.ERR_NOT_INIT);
            return;
        }
        OneSdk.getBuryPointBuilder().uploadData(data, id, ext, callback);
    }

    /**
     * setParam must have been called, because its locale is read. An empty locale uses the app's
     * own resources. Otherwise a context for that locale is built once and cached. If any step
     * throws, the default resources are used.
     */
    public static String getString(int resId) {
        String locale = getParam().locale;

        if (TextUtils.isEmpty(locale)) {
            return getAppContext().getResources().getString(resId);
        }

        try {
            //按参数中的locale创建本地化Context并缓存
            if (localizedContext == null) {
                Configuration config = new Configuration(appContext.getResources().getConfiguration());
                Locale newLocale = LocaleUtils.parseLocale(locale);

                // setLocale exists from API 24; older releases set the public field instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocale(newLocale);
                } else {
                    config.locale = newLocale;
                }

                // Below API 17 no context can be created, so the cache stays null and each call
                // falls back to the app context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    localizedContext = appContext.createConfigurationContext(config);
                } else {
                    localizedContext = null;
                }
            }

            Context ctx = localizedContext != null ? localizedContext : getAppContext();
            return ctx.getResources().getString(resId);
        } catch (Throwable e) {
            return getAppContext().getResources().getString(resId);
        }
    }

    /**
     * Same locale handling as getString, but formats with formatArgs and prints the stack trace
     * when the localized lookup fails.
     */
    public static String getFormattedString(int resId, Object... formatArgs) {
        String locale = getParam().locale;

        if (TextUtils.isEmpty(locale)) {
            return getAppContext().getResources().getString(resId, formatArgs);
        }

        try {
            //按参数中的locale创建本地化Context并缓存
            if (localizedContext == null) {
                Configuration config = new Configuration(appContext.getResources().getConfiguration());
                Locale newLocale = LocaleUtils.parseLocale(locale);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocale(newLocale);
                } else {
                    config.locale = newLocale;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    localizedContext = appContext.createConfigurationContext(config);
                } else {
                    localizedContext = null;
                }
            }

            if (localizedContext != null) {
                return localizedContext.getResources().getString(resId, formatArgs);
            }
            return getAppContext().getResources().getString(resId, formatArgs);
        } catch (Throwable e) {
            e.printStackTrace();
            return getAppContext().getResources().getString(resId, formatArgs);
        }
    }

    public static BusinessCallback getBusinessCallback() {
        return businessCallback;
    }

    public static void setBusinessCallback(BusinessCallback callback) {
        businessCallback = callback;
    }

    public static OneSdkParam getParam() {
        return param;
    }

    public static void setParam(OneSdkParam p) {
        param = p;
    }

    public static void setToastDisabled(boolean disabled) {
        toastDisabled = disabled;
    }

    public static void setBaseUrl(String baseUrl) {
        if(!TextUtils.isEmpty(baseUrl) && '/'!=baseUrl.charAt(baseUrl.length()-1)){
            baseUrl += "/";
        }
        OneSdk.baseUrl = baseUrl;
    }
    /**
     * Normalized like setBaseUrl; null or empty makes resolveUrl use the base URL.
     */
    public static void setFallbackUrl(String url) {
        if(!TextUtils.isEmpty(url) && '/'!=url.charAt(url.length()-1)){
            url += "/";
        }
        OneSdk.fallbackUrl = url;
    }

    public static void setTraceId(String traceId) {
        OneSdk.traceId = traceId;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static BuryPointBuilder getBuryPointBuilder(){
        return BuryPointBuilder.getInstance();
    }

    /**
     * Copies oneId, token, bizCode and cardArray from the session parameters when they are set;
     * otherwise the builder keeps its defaults.
     */
    private static BuryPoint buildBuryPoint() {
        BuryPoint.Builder builder = new BuryPoint.Builder();
        if(OneSdk.param != null) {
            builder.oneId = OneSdk.param.oneId;
            builder.token = OneSdk.param.token;
            builder.bizCode = OneSdk.param.bizCode;
            builder.cardArray = OneSdk.param.cardArray;
        }
        return new BuryPoint(builder);
    }

    public static void finish(SdkResult result) {
        finishAndReport(result, null);
    }

    /**
     * result must be non-null: its code is read for the toast and again by finishCollect. Queued
     * work and events are flushed before the result is delivered.
     */
    public static void finishAndReport(SdkResult result, JSONObject json) {
        ExecutorHelper.getInstance().flush();
        BuryPointBuilder b = getBuryPointBuilder();
        // With no builder, the error event is reported directly through a bury point built from
        // the parameters.
        if (b==null){
            BuryPoint buryPoint = buildBuryPoint();
            buryPoint.report(BuryPointBuilder.getErrorEventId(), BuryPointBuilder.getErrorEventName());
        }else{
            b.flush();
        }

        if(!toastDisabled) {
            if(result.code == SdkResult.SUCCESS.code) {
                ToastHelper.showToast(getAppContext(), getString(R.string.safety_onesdk_upload_success));
            }
        }
        Map<String, Object> map = new HashMap<>();
        if (result != null) {
            map.put("code", result.code);
        }
        // The result code is merged over the common params.
        OmegaSDK.trackEvent("pub_sstg_onesdk_ex", OneSdk.withCommonParams(map));
        finishCollect(result, json);
    }

    public static void initBackup() {
        BackupHelper.init(getAppContext());
    }

    /**
     * Returns null when BusinessConfig is disabled. Info that still contains "Initializing" is
     * replaced by an encoded empty string; other info is URL-encoded as UTF-8. Any failure is
     * rethrown unchecked.
     */
    public static String getEncodedWsgInfo() {
        String encoded = null;

        if (BusinessConfig.isEnabled()) {
            try {
                String info = BackupHelper.getInfo(true);

                if(info.contains("Initializing")) {
                    encoded = URLEncoder.encode("", "UTF-8");
                    return encoded;
                }

                encoded = URLEncoder.encode(info, "UTF-8");
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
        return encoded;
    }

    /**
     * Returns a new map and never alters params. Caller entries go in last and so override common
     * keys with the same name. A Throwable is swallowed, and whatever was gathered by then is
     * returned. biz_type is the enum ordinal.
     */
    public static Map<String, Object> withCommonParams(Map<String, Object> params) {
        Map<String, Object> retMap = new HashMap<>();
        retMap.put("channel", "1");
        try {
            retMap.put("sdk_version", getSdkVersion());

            if (getParam()!=null){
                retMap.put("biz_code", getParam().bizCode);
                retMap.put("biz_type", getParam().bizType.ordinal());
                retMap.put("oneid", getParam().oneId);
                if (getParam().bizType == BIZ_TYPE.TYPE_FACE){
                    retMap.put("alive_plan", alivePlan);
                }
            }

            // Uses the context-based SafeCollector getters when init has run, and the no-argument
            // ones otherwise.
            if (getAppContext()!=null){
                retMap.put("model", SafeCollector.getModel(getAppContext()));
                retMap.put("brand", SafeCollector.getBrand(getAppContext()));
                retMap.put("os_version", SafeCollector.getOsVersion(getAppContext()));
                retMap.put("app_version", SafeCollector.getAppVersion(getAppContext()));
                retMap.put("package_name", SafeCollector.getPackageName(getAppContext()));
            }else {
                retMap.put("model", SafeCollector.getModel());
                retMap.put("brand", SafeCollector.getBrand());
                retMap.put("os_version", SafeCollector.getOsVersion());
                retMap.put("app_version", SafeCollector.getAppVersion());
                retMap.put("package_name", SafeCollector.getPackageName());
            }

            if (params!=null){
                for (Map.Entry<String, Object> entry: params.entrySet()){
                    retMap.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {

        }
        return retMap;
    }
}
