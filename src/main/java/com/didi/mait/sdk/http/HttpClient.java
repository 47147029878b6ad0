package com.didi.mait.sdk.http;

import com.google.gson.Gson;
import java.io.IOException;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The SDK's HTTP: asynchronous GET and JSON POST; the callback gets the body of a 2xx answer, else the failure. */
public final class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpClient() {
    }

    public static void get(String url, HttpCallback<String> callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public static void post(String url, Map<String, String> headers, Map<String, Object> params, HttpCallback<String> callback) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(params)));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        enqueue(builder.build(), callback);
    }

    private static void enqueue(Request request, final HttpCallback<String> callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailed(new IOException("HTTP " + response.code()));
                        return;
                    }
                    String body;
                    try {
                        body = response.body() == null ? "" : response.body().string();
                    } catch (IOException e) {
                        callback.onFailed(e);
                        return;
                    }
                    callback.onSucceed(body);
                } finally {
                    response.close();
                }
            }
        });
    }
}
