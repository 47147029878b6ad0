package com.didichuxing.tracklib.component.http;

import com.didi.sdk.foundation.net.NetManager;
import com.didichuxing.tracklib.cache.manager.CacheManagerImpl;
import com.didichuxing.tracklib.component.http.listener.HttpListener;
import com.didichuxing.tracklib.component.http.model.HttpPayload;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;
import com.didichuxing.tracklib.common.MainThreadExecutor;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends track requests: POST of the request's JSON to the app's API server under the request's API
 * name, multipart with the payloads when there are any. Answers on the main thread.
 */
public final class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Set<Integer> QUEUE = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    private HttpClient() {
    }

    /** Whether a request of this id is being sent. */
    public static boolean isInQueue(int requestId) {
        return QUEUE.contains(requestId);
    }

    public static <V> void send(BaseRequest request, HttpListener<V> listener, boolean cached) {
        send(request, null, listener, cached);
    }

    /**
     * @param cached whether the request comes from the request cache: its cached copy is deleted
     *               once the server has taken it
     */
    public static <V> void send(final BaseRequest request, Map<String, HttpPayload> payloads,
                                final HttpListener<V> listener, final boolean cached) {
        String json = GSON.toJson(request);
        RequestBody body;
        if (payloads == null || payloads.isEmpty()) {
            body = RequestBody.create(JSON, json);
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("data", json);
            for (Map.Entry<String, HttpPayload> e : payloads.entrySet()) {
                HttpPayload p = e.getValue();
                String fileName = p.getTag() != null ? p.getTag() : e.getKey();
                multipart.addFormDataPart(e.getKey(), fileName,
                        RequestBody.create(OCTET, p.getBody(), 0, (int) p.getLength()));
            }
            body = multipart.build();
        }
        String base = NetManager.toUrl(NetManager.getInstance().getBaseUrl());
        okhttp3.Request http;
        try {
            http = new okhttp3.Request.Builder()
                    .url(base + (base != null && base.endsWith("/") ? "" : "/") + request.getApi())
                    .post(body)
                    .build();
        } catch (RuntimeException e) {
            fail(listener, -1, String.valueOf(e.getMessage()));
            return;
        }
        final int id = request.getRequestId();
        QUEUE.add(id);
        HTTP.newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QUEUE.remove(id);
                fail(listener, -1, String.valueOf(e.getMessage()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    final String text;
                    try {
                        text = responseBody == null ? "" : responseBody.string();
                    } catch (IOException e) {
                        fail(listener, -1, String.valueOf(e.getMessage()));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(listener, response.code(), response.message());
                        return;
                    }
                    if (cached) {
                        CacheManagerImpl.getInstance().deleteByRequest(request);
                    }
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onHttpSuccess((V) text);
                            }
                        }
                    });
                } finally {
                    QUEUE.remove(id);
                }
            }
        });
    }

    private static void fail(final HttpListener<?> listener, int errNo, String errMsg) {
        final ErrorBean error = new ErrorBean();
        error.errNo = errNo;
        error.errMsg = errMsg;
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHttpFailure(error);
                }
            }
        });
    }
}
