package com.didi.payment.base.net;

import android.content.Context;

import java.util.Map;

/** The pay SDKs' HTTP client: requests with common headers, answers to a {@link NetCallback}. */
public interface HttpEngine {
    void init(Context context, RequestConfig config);

    void getJson(String url, Map<String, String> header, Map<String, Object> param, NetCallback callback);

    void getString(String url, Map<String, String> header, Map<String, Object> param, NetCallback callback);

    void post(String url, Map<String, String> header, Map<String, Object> param, NetCallback callback);

    /** param goes into the URL's query, bodyParam into the form body. */
    void postWithQuery(String url, Map<String, String> header, Map<String, Object> param,
                       Map<String, Object> bodyParam, NetCallback callback);

    /** Saves the body as fileName in the app's external cache folder. */
    void download(String url, String fileName, DownloadCallback callback);
}
