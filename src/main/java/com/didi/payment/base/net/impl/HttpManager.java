/*
 * Sends the payment module's HTTP requests through one shared RPC client and turns the outcomes
 * into NetCallback or DownloadCallback events. init must run first, because it sets the context,
 * the config and the built client that every request method uses. The GET and POST methods layer
 * per-call headers over the common ones and tag each request with its URL. They enqueue requests
 * asynchronously, then send successes through parseJsonResponse or parseTextResponse and failures
 * through deliverError with a string error code. download streams a response body into a file in
 * the external cache directory and reports progress as it goes.
 */
package com.didi.payment.base.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.R;
import com.didi.payment.base.net.DownloadCallback;
import com.didi.payment.base.net.HttpEngine;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpLogInterceptor;
import com.didi.payment.base.net.NetCallback;
import com.didi.payment.base.net.RequestConfig;
import com.didi.payment.base.tracker.Tracker;
import com.didi.payment.base.util.ConfigUtils;
import com.didi.payment.base.util.PayLogger;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcCallback;
import com.didichuxing.foundation.rpc.RpcClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类功能：net连接器SDK实现类
 */
public class HttpManager implements HttpEngine {

    /**
     * Holds the application context, not the caller's, so the long-lived singleton does not keep
     * an Activity alive; it is used for error strings and the download directory.
     */
    private Context context;

    /**
     * Supplies the common headers, the extra interceptor and the three timeouts; it is read on
     * every request, so it must be set by init beforehand.
     */
    private RequestConfig config;

    /**
     * Client built once in init with all interceptors and timeouts applied; each request creates
     * its own call from it.
     */
    private HttpRpcClient service;

    private HttpManager() {
    }

    /**
     * The nested holder class is only initialised on the first getInstance call, so the JVM
     * creates exactly one instance lazily and without explicit locking.
     */
    private static class Holder {
        private final static HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calling init again replaces the config and rebuilds the client, so later requests use the
     * new settings.
     */
    @Override
    public void init(final Context context, final RequestConfig config) {
        // 初始化net连接器
        this.config = config;
        this.context = context.getApplicationContext();
        // Built from the caller's context; only the stored field is switched to the application
        // context.
        RpcClient rpcClient = new RpcClient(context);
        HttpRpcClient httpRpcClient = (HttpRpcClient) rpcClient.getClient("https");
        // Interceptors are added in this order: the HttpUtils one, the config's, then the logging
        // one; the timeouts come from the same config.
        service = httpRpcClient.newBuilder().addInterceptor(HttpUtils.createInterceptor())
                .addInterceptor(config.interceptor)
                .addInterceptor(new HttpLogInterceptor())
                .setConnectTimeout(config.connectTimeout)
                .setReadTimeout(config.readTimeout)
                .setWriteTimeout(config.writeTimeout)
                .build();
    }

    /**
     * Parses the body as a JSONObject and reports it through onJsonResponse.
     */
    @Override
    public void getJson(String url, Map<String, String> header, Map<String, Object> param,
                                      final NetCallback callback) {
        // Common headers go in first and per-call headers second, so a call can override a shared
        // key: common {a=1} with header {a=2} sends a=2.
        Map<String, String> requestHeader = new HashMap<>();
        if (config.commonHeaders != null && !config.commonHeaders.isEmpty()) {
            requestHeader.putAll(config.commonHeaders);
        }
        if (header != null && !header.isEmpty()) {
            requestHeader.putAll(header);
        }
        // param is encoded into the query string; the URL itself is the tag.
        HttpRpcRequest request = new HttpRpcRequest.Builder().headers(HttpUtils.buildHeaders(requestHeader))
                .get(HttpUtils.buildUrl(url, param))
                .tag(url).build();
        service.newRpc(request).enqueue(new RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseJsonResponse(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // A transport failure whose non-empty message equals the value configured under
                // these keys is reported as code -10 with that message; any other failure becomes
                // code 6 with the localized network-error text.
                if (e != null && !TextUtils.isEmpty(e.getMessage()) && ConfigUtils.getString(
                        "cashier_common_config", "back_req_msg", "").equals(e.getMessage())) {
                    deliverError(new HttpError("-10", e.getMessage()), callback);
                } else {
                    deliverError(new HttpError("6",
                            context.getResources().getString(R.string.pay_base_network_error)), callback);
                }
            }

        });
    }

    /**
     * Same header merge and GET as getJson, but the raw body is delivered as a string, and every
     * transport failure maps to code 6.
     */
    @Override
    public void getString(String url, Map<String, String> header, Map<String, Object> param,
                                 final NetCallback callback) {
        Map<String, String> requestHeader = new HashMap<>();
        if (config.commonHeaders != null && !config.commonHeaders.isEmpty()) {
            requestHeader.putAll(config.commonHeaders);
        }
        if (header != null && !header.isEmpty()) {
            requestHeader.putAll(header);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder().headers(HttpUtils.buildHeaders(requestHeader))
                .get(HttpUtils.buildUrl(url, param))
                .tag(url).build();
        service.newRpc(request).enqueue(new RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseTextResponse(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliverError(new HttpError("6",
                        context.getResources().getString(R.string.pay_base_network_error)), callback);
            }

        });
    }

    /**
     * The given param becomes the request body and nothing is added to the query string.
     */
    @Override
    public void post(String url, Map<String, String> header, Map<String, Object> param,
                                   final NetCallback callback) {
        postWithQuery(url, header, null, param, callback);
    }

    /**
     * param is encoded into the URL and bodyParam into the POST body; the body is delivered as
     * text through parseTextResponse.
     */
    @Override
    public void postWithQuery(String url, Map<String, String> header, Map<String, Object> param,
                                  Map<String, Object> bodyParam, final NetCallback callback) {
        Map<String, String> requestHeader = new HashMap<>();
        if (config.commonHeaders != null && !config.commonHeaders.isEmpty()) {
            requestHeader.putAll(config.commonHeaders);
        }
        if (header != null && !header.isEmpty()) {
            requestHeader.putAll(header);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder().headers(HttpUtils.buildHeaders(requestHeader))
                .post(HttpUtils.buildUrl(url, param), HttpUtils.buildBody(bodyParam))
                .tag(url).build();
        service.newRpc(request).enqueue(new RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseTextResponse(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliverError(new HttpError("6",
                        context.getResources().getString(R.string.pay_base_network_error)), callback);
            }

        });
    }

    // 文件下载
    @Override
    public void download(String url, final String fileName, final DownloadCallback callback) {
        // Only the common headers are sent, with no query parameters, and no per-call headers are
        // accepted.
        HttpRpcRequest request = new HttpRpcRequest.Builder().headers(HttpUtils.buildHeaders(config.commonHeaders))
                .url(url).tag(url).build();
        service.newRpc(request).enqueue(new RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse>() {

            @Override
            public void onSuccess(HttpRpcResponse response) {
                // With a null callback the response is not read and no file is written.
                if (callback != null) {
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len;
                    FileOutputStream fos = null;
                    try {
                        is = response.getEntity().getContent();
                        long total = response.getEntity().getContentLength();
                        // The file is placed under the external cache directory by its given name;
                        // opening the stream below truncates any earlier content.
                        File file = new File(context.getExternalCacheDir(), fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percent of the declared content length: with a total of 2048, the
                            // first 1024-byte chunk gives 1024 / 2048 * 100 = 50.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            callback.onProgress(progress);
                        }
                        fos.flush();
                        // 下载完成
                        callback.onComplete();
                    } catch (Exception e) {
                        // Any failure in reading, creating or writing the file ends with onFailed,
                        // and onComplete is skipped.
                        e.printStackTrace();
                        callback.onFailed();
                    } finally {
                        // Both streams are closed whatever happened; a failure while closing also
                        // reports onFailed.
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailed();
                        }
                    }
                }
            }

            // Transport failures report onFailed with no error detail.
            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

        });
    }

    /**
     * Does nothing when the callback or the response is null. Only HTTP 200 is parsed, and only a
     * body that reads as a string and parses as a JSON object reaches onJsonResponse.
     */
    private void parseJsonResponse(HttpRpcResponse response, NetCallback callback) {
        if (callback != null && response != null) {
            if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                try {
                    InputStream inputStream = response.getEntity().getContent();
                    StringDeserializer r = new StringDeserializer();
                    String jsonStr = r.deserialize(inputStream);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    callback.onJsonResponse(jsonObject);
                } catch (Exception e) {
                    PayLogger.error("PayBase", "HttpManager", "parse response failed", e);
                    // Each parse failure is logged and reported to the tracker with the request
                    // URL, or an empty string if the response has no request.
                    Tracker.getInstance().trackError("RESPONSE_DATA_ERROR", "parse response failed", null)
                            .addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                            .setErrorType(0).setException(e).report();
                    // Code -3 means the body could not be read or parsed, and it carries no
                    // message.
                    deliverError(new HttpError("-3", null), callback);
                }
            } else {
                // Any status other than 200 yields code -2 with the localized network-error text.
                deliverError(new HttpError("-2",
                        context.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        }
    }

    /**
     * Same status handling and error codes as parseJsonResponse, but the body is passed on as a
     * string with no JSON check.
     */
    private void parseTextResponse(HttpRpcResponse response, NetCallback callback) {
        if (callback != null && response != null) {
            if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                try {
                    InputStream inputStream = response.getEntity().getContent();
                    StringDeserializer r = new StringDeserializer();
                    String jsonStr = r.deserialize(inputStream);
                    callback.onStringResponse(jsonStr);
                } catch (Exception e) {
                    PayLogger.error("PayBase", "HttpManager", "parse response failed", e);
                    Tracker.getInstance().trackError("RESPONSE_DATA_ERROR", "parse response failed", null)
                            .addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                            .setErrorType(0).setException(e).report();
                    deliverError(new HttpError("-3", null), callback);
                }
            } else {
                deliverError(new HttpError("-2",
                        context.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        }
    }

    /**
     * 回调失败
     *
     * @param callback   回调接口
     * @param httpError  HttpError
     */
    private void deliverError(final HttpError httpError, final NetCallback callback) {
        // Errors are dropped silently when either argument is null.
        if (callback != null && httpError != null) {
            callback.onError(httpError);
        }
    }

}
