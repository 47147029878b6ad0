/*
 * Fetches a slider-captcha token for a bizAppId and sceneId from a remote endpoint, caches it, and
 * either launches HMSliderVerifyAct with it or loads it into a hidden, preloaded WebView. init
 * must run first; until then verify returns silently and verifyWithCallback reports
 * notInitialized. verifyWithCallback stores the caller's callback in the static pendingCallback,
 * so only one check is open at a time, and deliverResult later hands it a result and clears it.
 * verify fills the shared token cache ahead of time, and verifyWithCallback uses a cached token to
 * skip the network request.
 */
package com.didichuxing.security.hmverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyModule;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;
import com.didichuxing.security.hmverify.slider.SliderResourceInterceptor;
import com.didichuxing.security.hmverify.slider.SliderVerifyCallback;
import com.didichuxing.security.hmverify.slider.SliderVerifyTracker;
import com.didichuxing.security.hmverify.slider.model.SliderAppIdResponse;
import com.didichuxing.security.safecollector.SafeCollector;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HMVerify {
    /**
     * Holds the application context captured by init; null means init has not run, and both verify
     * entry points test it before doing any work.
     */
    private static Context appContext;
    /**
     * Maps cacheKey(param) to the last token fetched for that bizAppId and sceneId; entries are
     * overwritten on each fetch and never removed here.
     */
    private static Map<String, String> tokenCache;
    /**
     * The callback of the one verifyWithCallback run still open; non-null blocks new runs with
     * repeatVerify until deliverResult clears it.
     */
    private static SliderVerifyCallback pendingCallback;

    static {
        // A concurrent map lets RPC callbacks write tokens while callers read them, without extra
        // locking.
        tokenCache = new ConcurrentHashMap<String, String>();
    }

    /**
     * Only the first call takes effect: a later call returns before the null check, so a null
     * context throws only while uninitialized. Keeping the application context avoids holding an
     * Activity, and the FusionEngine module registration happens once as a result.
     */
    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("context is null when init HMVerify");
        }
        appContext = context.getApplicationContext();

        // 注册FusionEngineModule
        FusionEngine.registerModule("DiSliderVerifyModule", HMSliderVerifyModule.class);
    }

    /**
     * 提前预拉起, 发起二次JS验证码
     */
    public static void verify(final HMSliderVerifyParam param) {
        // Without init there is nothing to report to, so this preload path exits silently instead
        // of using a callback.
        if (appContext == null) {
            return;
        }
        // A Handler on the main looper, because the WebView must be created and driven on the UI
        // thread.
        final WebViewHandler webViewHandler = new WebViewHandler(Looper.getMainLooper());
        // The page preload is posted before the parameters are checked, so it runs even when the
        // request below is never sent.
        webViewHandler.preloadCaptcha();
        final HMSliderVerifyParam verifyParam = null == param ? null : new HMSliderVerifyParam(param);
        // Both bizAppId and sceneId are needed to build the cache key and the request, so missing
        // either one ends the call with no token fetch.
        if (null == verifyParam || TextUtils.isEmpty(verifyParam.bizAppId) || TextUtils.isEmpty(verifyParam.sceneId)) {
            return;
        }
        final String requestId = generateRequestId();
        RpcService.RpcMarker<String> callback = new RpcService.RpcMarker<String>() {

            // Guards against a second delivery to the same marker: only the first response is
            // processed.
            private boolean responded = false;

            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            // Every failure here is silent; this path only warms the cache and the preloaded page
            // and reports nothing to any caller.
            public void handleResponse(String data) {
                if (responded) {
                    return;
                }
                responded = true;
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject resultObj = new JSONObject(data);
                    JSONObject innerResultObj = resultObj.optJSONObject("data");
                    if (innerResultObj == null) {
                        return;
                    }
                    int innerSubCode = innerResultObj.optInt("code");
                    // Only an inner code of 100000 counts as success; anything else leaves the
                    // cache untouched.
                    if (100000 != innerSubCode) {
                        return;
                    }
                    String token = innerResultObj.optString("data");
                    // Stored before loading the page so a later verifyWithCallback with the same
                    // ids finds it and skips the request.
                    tokenCache.put(cacheKey(verifyParam), token);
                    // The token is passed as the appId argument, which loadCaptcha places in the
                    // page's appid query parameter.
                    webViewHandler.loadCaptcha(token, verifyParam.lang);
                } catch (Throwable ignored) {
                }
            }

            // Network failures are ignored on this path; verifyWithCallback will simply request a
            // token itself.
            @Override
            public void onFailure(IOException e) {
            }
        };
        requestToken(verifyParam.bizAppId, verifyParam.sceneId, verifyParam.sid, requestId, callback);
    }

    /**
     * A fresh random UUID per call ties together all tracker events and the request of one
     * verification run.
     */
    private static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 拉起原生二次验证
     */
    public static void verifyWithCallback(final HMSliderVerifyParam param, final SliderVerifyCallback callback) {

        final HMSliderVerifyParam verifyParam = null == param ? null : new HMSliderVerifyParam(param);
        final String requestId = generateRequestId();

        // Tracking starts before any check, so even a null parameter produces a start event
        // followed by a result event.
        SliderVerifyTracker.trackStart(verifyParam, requestId);

        // Checks run in a fixed order: parameters, then init, then an open run. The first failing
        // check decides the error code.
        if (null == verifyParam || TextUtils.isEmpty(verifyParam.bizAppId) || TextUtils.isEmpty(verifyParam.sceneId)) {
            SliderVerifyTracker.trackResult(verifyParam, requestId, ErrorCodes.invalidParam, "");
            if (callback != null) {
                HMSliderVerifyData.Builder builder =
                        new HMSliderVerifyData.Builder()
                                .setCode(ErrorCodes.invalidParam)
                                .setMessage("");
                // Uses deliverResultTo rather than deliverResult so that an early rejection never
                // touches pendingCallback.
                deliverResultTo(builder.build(), callback);
            }
            return;
        }
        if (appContext == null) {
            SliderVerifyTracker.trackResult(verifyParam, requestId, ErrorCodes.notInitialized, "");
            if (callback != null) {
                HMSliderVerifyData.Builder builder =
                        new HMSliderVerifyData.Builder()
                                .setCode(ErrorCodes.notInitialized)
                                .setMessage("");
                deliverResultTo(builder.build(), callback);
            }
            return;
        }
        // A run is open; rejecting here leaves its callback in place so it still receives its own
        // result.
        if (pendingCallback != null) {
            SliderVerifyTracker.trackResult(verifyParam, requestId, ErrorCodes.repeatVerify, "重复拉起验证码");
            if (callback != null) {
                HMSliderVerifyData.Builder builder =
                        new HMSliderVerifyData.Builder()
                                .setCode(ErrorCodes.repeatVerify)
                                .setMessage("重复拉起验证码");
                deliverResultTo(builder.build(), callback);
            }
            return;
        }

        // Set before the cache lookup so both the cached path and the network path end with
        // deliverResult reaching this callback.
        pendingCallback = callback;
        String cacheToken = tokenCache.get(cacheKey(verifyParam));
        // On a cache hit the activity starts at once and no request is made; pendingCallback stays
        // set until deliverResult is called.
        if (!TextUtils.isEmpty(cacheToken)) {
            HMSliderVerifyAct.launch(appContext, verifyParam, requestId, cacheToken);
            return;
        }

        RpcService.RpcMarker<String> callbackProxy = new RpcService.RpcMarker<String>() {

            private boolean responded = false;

            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String data) {
                if (responded) {
                    return;
                }
                responded = true;
                if (TextUtils.isEmpty(data)) {
                    reportFallback();
                    return;
                }
                String token;
                try {
                    JSONObject resultObj = new JSONObject(data);
                    // An apiCode other than 200 is only tracked; parsing still continues and the
                    // inner data object decides the outcome.
                    int apiCode = resultObj.optInt("apiCode");
                    if (200 != apiCode) {
                        // 服务端返回错误, 埋点记录
                        String message = resultObj.optString("apiMsg");
                        SliderVerifyTracker.trackApiResult(verifyParam, requestId, apiCode, message);
                    }
                    JSONObject innerResultObj = resultObj.optJSONObject("data");
                    if (innerResultObj == null) {
                        reportFallback();
                        return;
                    }
                    int innerSubCode = innerResultObj.optInt("code");
                    // The server's own code and message go to the caller instead of an ErrorCodes
                    // value. Example: inner code 40001 with message "x" gives the caller code
                    // 40001, while the tracker records requestFailed with
                    // {"subcode":40001,"message":"x"}.
                    if (100000 != innerSubCode) {
                        // 服务端返回错误, 埋点记录
                        String innerMessage = innerResultObj.optString("message");
                        SliderVerifyTracker.trackApiResult(verifyParam, requestId, innerSubCode, innerMessage);
                        // 未能成功获取验证token
                        SliderVerifyTracker.trackResult(verifyParam, requestId, ErrorCodes.requestFailed, buildErrorJson(innerSubCode, innerMessage));
                        HMSliderVerifyData.Builder builder =
                                new HMSliderVerifyData.Builder()
                                        .setCode(innerSubCode)
                                        .setMessage(innerMessage);
                        deliverResult(builder.build());
                        return;
                    }
                    token = innerResultObj.optString("data");
                } catch (Throwable th) {
                    reportFallback();
                    return;
                }
                // Success path: track 100000, cache the token for later runs, then show the
                // slider.
                SliderVerifyTracker.trackApiResult(verifyParam, requestId, 100000, "");
                tokenCache.put(cacheKey(verifyParam), token);
                HMSliderVerifyAct.launch(appContext, verifyParam, requestId, token);
            }

            // Used for an empty body, a missing data object or a parse failure; the caller sees
            // requestFailed and the tracker's subcode is 2.
            private void reportFallback() {
                //埋点的错误码, 表示接口返回了空或解析失败
                int tempErrorCode = 2;
                SliderVerifyTracker.trackApiResult(verifyParam, requestId, tempErrorCode, "");
                SliderVerifyTracker.trackResult(verifyParam, requestId, ErrorCodes.requestFailed, buildErrorJson(tempErrorCode, ""));
                HMSliderVerifyData.Builder builder =
                        new HMSliderVerifyData.Builder()
                                .setCode(ErrorCodes.requestFailed)
                                .setMessage("");
                deliverResult(builder.build());
            }

            // Network or transport failure: the tracker's subcode is 1, and the caller gets
            // requestFailed and is released through deliverResult.
            @Override
            public void onFailure(IOException e) {
                //埋点的错误码, 表示网络问题
                int tempErrorCode = 1;
                SliderVerifyTracker.trackApiResult(verifyParam, requestId, tempErrorCode, "");
                SliderVerifyTracker.trackResult(verifyParam, requestId, ErrorCodes.requestFailed, buildErrorJson(tempErrorCode, ""));
                HMSliderVerifyData.Builder builder =
                        new HMSliderVerifyData.Builder()
                                .setCode(ErrorCodes.requestFailed)
                                .setMessage("");
                deliverResult(builder.build());
            }
        };

        requestToken(verifyParam.bizAppId, verifyParam.sceneId, verifyParam.sid, requestId, callbackProxy);
    }

    /**
     * Joins the two ids with an underscore; bizAppId "a" and sceneId "s" give "a_s".
     */
    private static String cacheKey(HMSliderVerifyParam param) {
        return param.bizAppId + "_" + param.sceneId;
    }

    /**
     * Public, so it may run before init with a null appContext. It builds a new RpcClient and
     * service on each call, and the response arrives only through callbackProxy.
     */
    public static void requestToken(String bizAppId, String sceneId, String sid,
                                    String requestId, RpcService.RpcMarker<String> callbackProxy) {
        RpcClient rpcClient = new RpcClient(appContext);
        SliderAppIdResponse rpcService = rpcClient.createService(
                SliderAppIdResponse.class,
                "https://security.api.example/sec/risk-gateway/common/risk_captcha_appid_apply?apiVersion=1.0.0");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("", bizAppId);
        params.put("sceneId", sceneId);

        JSONObject extraObj = new JSONObject();
        try {
            extraObj.put("sdkVersion", BuildConfig.sdkVersion);
            // Each device field falls back to the no-context SafeCollector overload when init has
            // not set appContext.
            extraObj.put("appVersion", appContext != null ? SafeCollector.getAppVersion(appContext)
                    : SafeCollector.getAppVersion());
            extraObj.put("sysVersion", appContext != null ? SafeCollector.getSysVersion(appContext)
                    : SafeCollector.getSysVersion());
            extraObj.put("packageName", appContext != null ? SafeCollector.getPackageName(appContext)
                    : SafeCollector.getPackageName());
            extraObj.put("system", "Android");
            extraObj.put("model", appContext != null ? SafeCollector.getModel(appContext)
                    : SafeCollector.getModel());
            extraObj.put("brand", appContext != null ? SafeCollector.getBrand(appContext)
                    : SafeCollector.getBrand());
            extraObj.put("channel", 1);
            extraObj.put("accessType", "SDK");
            extraObj.put("", sid);
            extraObj.put("", requestId);
        } catch (Throwable ignored) {
        }
        // Extra data is sent as a JSON string rather than a nested object; if a put above threw,
        // the fields added before it are still sent.
        params.put("extraData", extraObj.toString());

        rpcService.requestAppId(params, null, callbackProxy);
    }


    /**
     * Example: code 1 with message "" yields {"subcode":1,"message":""}. A JSONException is only
     * printed, which can leave the object incomplete.
     */
    public static String buildErrorJson(int code, String message) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("subcode", code);

            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Delivers to the open run's callback and clears it so the next verifyWithCallback is
     * accepted; the resource interceptor is released even when no run is open.
     */
    public static void deliverResult(HMSliderVerifyData result) {
        if (pendingCallback != null) {
            pendingCallback.onResult(result);
            pendingCallback = null;
        }
        SliderResourceInterceptor.release();
    }

    /**
     * Serves the early rejections, which never set pendingCallback, so an open run is left
     * untouched; still releases the interceptor.
     */
    private static void deliverResultTo(HMSliderVerifyData error, SliderVerifyCallback callback) {
        if (callback != null) {
            callback.onResult(error);
        }
        SliderResourceInterceptor.release();
    }

    /**
     * Queues all WebView work on its looper; because the preload is posted first, a later
     * loadCaptcha runs after the WebView exists.
     */
    private static class WebViewHandler extends Handler {

        /**
         * Stays null when preloading is switched off or fails, which turns loadCaptcha into a
         * no-op.
         */
        private WebView webView = null;

        public WebViewHandler(Looper looper) {
            super(looper);
        }

        public void preloadCaptcha() {
            post(new Runnable() {
                @Override
                public void run() {
                    boolean preloadCloseConfig = false;
                    try {
                        // When the toggle allows, preloading is skipped; if the toggle lookup
                        // throws, the default false keeps preloading on.
                        preloadCloseConfig = ApolloSdk
                                .getToggle("slider_verify_preload", false)
                                .allow();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    if (preloadCloseConfig) {
                        return;
                    }
                    try {
                        webView = new WebView(appContext);
                        WebSettings webSettings = webView.getSettings();
                        // DOM storage, default caching and JavaScript are switched on before the
                        // page loads.
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        webSettings.setJavaScriptEnabled(true);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                // Every request gets a fresh SliderResourceInterceptor; a null
                                // result lets the WebView load the URL normally.
                                WebResourceResponse webResourceResponse = new SliderResourceInterceptor()
                                        .intercept(appContext, url);
                                if (webResourceResponse != null) {
                                    return webResourceResponse;
                                }
                                return super.shouldInterceptRequest(view, url);
                            }

                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                // The request-based overload intercepts only GET requests with a
                                // URL; all other requests go to the default handling.
                                if ((request.getMethod().toUpperCase().equals("GET")) && (request.getUrl() != null)) {
                                    String url = request.getUrl().toString();
                                    WebResourceResponse webResourceResponse = new SliderResourceInterceptor()
                                            .intercept(appContext, url);
                                    if (webResourceResponse != null) {
                                        return webResourceResponse;
                                    }
                                }
                                return super.shouldInterceptRequest(view, request);
                            }
                        });
                    } catch (Throwable th) {
                        th.printStackTrace();
                        // Clearing the field after a setup failure keeps loadCaptcha from using a
                        // half-configured WebView.
                        webView = null;
                        return;
                    }
                    webView.loadUrl("https://access-web.api.example/captcha");
                }
            });
        }

        public void loadCaptcha(final String appId, final String language) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Does nothing without a preloaded WebView, so a token delivered by verify is
                    // then only cached.
                    if (webView != null) {
                        webView.loadUrl("https://access-web.api.example/captcha?appid=" + appId
                                + "&userLanguage=" + language);
                    }
                }
            });
        }
    }
}
