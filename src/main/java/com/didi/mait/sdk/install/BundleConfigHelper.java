/*
 * Loads a bundle's BundleConfig, either from the "config" parameter of an Apollo toggle's
 * experiment or from an HTTP endpoint, and separately asks a server for module URLs.
 * loadBundleConfig is the entry point: it sends Apollo lookups to a synchronous read that falls
 * back to an asynchronous fetch, and URL lookups to an HTTP GET. Every config path reports through
 * BundleCallback.onResult, with 0 and the parsed config on success or a negative code and null
 * otherwise. The class keeps no state, and each parse builds its own Gson. Network and async
 * results arrive later, on HttpClient or Apollo callbacks.
 */
package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bundle.BundleCallback;
import com.didi.mait.sdk.common.ConfigConstants;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.http.HttpClient;
import com.didi.mait.sdk.http.HttpResult;
import com.didi.mait.sdk.http.S3Result;
import com.didi.mait.sdk.utils.LogUtil;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.ApolloResult;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleConfigHelper {

    private static final String TAG = "BundleConfigHelper";

    /**
     * A null callback is tolerated on both paths: the Apollo path returns at once, and the URL
     * path skips reporting. Cases 2 and 3 build the URL and request it in the same way.
     */
    public static void loadBundleConfig(String bsn, String bundle, int serviceType, int env, BundleCallback<BundleConfig> callback) {
        // Service types 2 and 3 fetch the config from a URL; any other type reads it from Apollo.
        switch (serviceType) {
            default:
                loadBundleConfigFromApollo(bsn, bundle, callback);
                break;
            case 2:
                String url = ConfigConstants.buildConfigUrl(bsn, bundle, serviceType, env);
                requestBundleConfigWithUrl(url, callback);
                break;
            case 3:
                String url2 = ConfigConstants.buildConfigUrl(bsn, bundle, serviceType, env);
                requestBundleConfigWithUrl(url2, callback);
                break;
        }
    }

    /**
     * Codes sent here are 0 when parsed, -125 when the toggle has no experiment and -126 when
     * parsing throws. A missing or disallowed toggle is not treated as a failure: it defers to the
     * async fetch, and the result comes later.
     */
    private static void loadBundleConfigFromApollo(String bsn, String bundle, BundleCallback<BundleConfig> callback) {
        if (callback == null) {
            return;
        }

        // Example: bsn "home" with bundle "a.b" gives "mait_home_android_a_b", while a null or
        // empty bundle gives "mait_home_android".
        String apolloName = "mait_" + bsn + "_android" + (TextUtils.isEmpty(bundle) ? "" : "_" + bundle.replace(".", "_"));
        LogUtil.d(TAG, "apolloName = " + apolloName);

        IToggle toggle = ApolloSdk.getToggle(apolloName);
        if (toggle != null && toggle.allow()) {
            LogUtil.d(TAG, "sync apollo is allow");
            IExperiment apolloConfig = toggle.getExperiment();
            if (apolloConfig != null) {
                // The parameter falls back to an empty string. Gson yields null for empty input,
                // so the callback can receive 0 with a null config.
                String strConfig = (String) apolloConfig.getParam("config", (Object) "");
                LogUtil.d(TAG, "sync apollo strConfig: " + strConfig);
                try {
                    Gson gson = new Gson();
                    BundleConfig config = gson.fromJson(strConfig, BundleConfig.class);
                    callback.onResult(0, config);
                } catch (Exception e) {
                    LogUtil.d(TAG, "sync apollo config is invalid");
                    callback.onResult(-126, null);
                }
            } else {
                LogUtil.d(TAG, "sync apollo config is null");
                callback.onResult(-125, null);
            }
        } else {
            LogUtil.d(TAG, "sync apollo is not allow");
            // This method returns before the async result arrives, and onAsyncApolloConfig
            // finishes the callback. Both numeric arguments are 30000.
            ApolloSdk.getToggleAsync(apolloName, null, 30 * 1000, 30 * 1000, apolloResult -> onAsyncApolloConfig(callback, apolloResult));
        }
    }

    /**
     * Mirrors the synchronous branch but ends with -120 when the fetched toggle is absent or not
     * allowed. The callback is not null-checked here because the caller already returned on null.
     */
    private static void onAsyncApolloConfig(BundleCallback callback, ApolloResult apolloResult) {
        IToggle toggle = apolloResult.getToggle();
        if (toggle != null && toggle.allow()) {
            LogUtil.d(TAG, "async apollo is allow");
            IExperiment apolloConfig = toggle.getExperiment();
            if (apolloConfig != null) {
                String strConfig = (String) apolloConfig.getParam("config", (Object) "");
                LogUtil.d(TAG, "async apollo strConfig: " + strConfig);
                try {
                    Gson gson = new Gson();
                    BundleConfig config = gson.fromJson(strConfig, BundleConfig.class);
                    callback.onResult(0, config);
                } catch (Exception e) {
                    LogUtil.d(TAG, "sync apollo config is invalid");
                    callback.onResult(-126, null);
                }
            } else {
                LogUtil.d(TAG, "sync apollo config is null");
                callback.onResult(-125, null);
            }
        } else {
            LogUtil.d(TAG, "async apollo is not allow");
            callback.onResult(-120, null);
        }
    }

    /**
     * Transport failure and an unparseable body both map to -1. A body that parses but lacks data
     * still reports 0, with a null config.
     */
    private static void requestBundleConfigWithUrl(String url, final BundleCallback<BundleConfig> callback) {
        LogUtil.d(TAG, "requestBundleConfigWithUrl, url = " + url);

        HttpClient.get(url, new HttpCallback<String>() {
            @Override
            public void onSucceed(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // HttpResult.data as a BundleConfig instead of a map.
                    Type type = new TypeToken<HttpResult<BundleConfig>>() {
                    }.getType();
                    HttpResult<BundleConfig> config = null;
                    try {
                        config = gson.fromJson(result, type);
                    } catch (Exception e) {
                        LogUtil.d(TAG, "requestBundleConfigWithUrl, invalid response: " + e);
                    }
                    if (config != null) {
                        callback.onResult(0, config.data);
                    } else {
                        callback.onResult(-1, null);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.e(TAG, "requestBundleConfigWithUrl, onFailed: " + e, null);

                if (callback != null) {
                    callback.onResult(-1, null);
                }
            }
        });
    }

    /**
     * Sends a JSON POST whose body holds the module names under "urls", the channel, and isCustom
     * set to 1, with referer as a header. The caller gets the list of strings from the response's
     * msg field.
     */
    public static void requestModulesUrls(String url, String referer, String channel, List<String> moduleNames, final HttpCallback<List<String>> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("referer", referer);

        Map<String, Object> params = new HashMap<>();
        params.put("urls", moduleNames);
        params.put("channel", channel);
        params.put("isCustom", 1);

        HttpClient.post(url, headers, params, new HttpCallback<String>() {
            @Override
            public void onSucceed(String result) {
                LogUtil.d(TAG, "requestModulesUrls onSucceed, result: " + result);

                if (callback != null) {
                    Gson gson = new Gson();
                    S3Result s3Result = null;
                    try {
                        s3Result = gson.fromJson(result, S3Result.class);
                    } catch (Exception e) {
                        LogUtil.d(TAG, "requestModulesUrls invalid response: " + e);
                    }
                    // A missing, unparseable or empty msg list is turned into onFailed, so
                    // onSucceed only ever receives a non-empty list.
                    if (s3Result == null || s3Result.msg == null || s3Result.msg.isEmpty()) {
                        callback.onFailed(new RuntimeException("request bundle url failed"));
                    } else {
                        callback.onSucceed(s3Result.msg);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Transport errors are passed to the caller unchanged rather than wrapped.
                LogUtil.e(TAG, "requestModulesUrls onFailed, e: " + e, null);

                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }
}
