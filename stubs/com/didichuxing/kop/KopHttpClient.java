/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop;

import android.os.SystemClock;

import com.didichuxing.kop.callback.KopCallback;
import com.didichuxing.kop.callback.KopListener;
import com.didichuxing.kop.util.ListenerHolder;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls the gateway: the API name, product, owner key, common and signing parameters go in the query,
 * the request object as JSON in the body; a 2xx answer is parsed with Gson into the caller's type.
 * Callbacks run on OkHttp's threads.
 */
public final class KopHttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final KopConfig.Builder config;
    private final OkHttpClient http;
    private final Gson gson = new Gson();
    private volatile String accessKey;
    private volatile String secret;

    KopHttpClient(KopConfig.Builder config) {
        this.config = config;
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        if (config.timeout > 0) {
            b.callTimeout(config.timeout, TimeUnit.MILLISECONDS);
        }
        this.http = b.build();
    }

    public void setCredential(String accessKey, String secret) {
        this.accessKey = accessKey;
        this.secret = secret;
    }

    public <B, N> void request(B request, String api, String productId, KopCallback<N> callback, Type type,
                               String tag, String key) {
        send(newRequest(api, productId, key, null, tag, body(request)), api, callback, type);
    }

    /** As request; the names of the fields that the caller encrypted go in the Kop-Encrypted header. */
    public <N> void requestEncrypted(Map<String, Object> fields, String api, String productId, KopCallback<N> callback,
                                     Type type, String tag, String key, List<String> encryptedKeys) {
        send(newRequest(api, productId, key, String.join(",", encryptedKeys), tag, body(fields)), api, callback, type);
    }

    /** A multipart POST: the request object as the JSON part "data", the file under its parameter name. */
    public <B, N> void upload(B request, String api, String productId, KopCallback<N> callback, Type type,
                              String tag, String key, String fileParamName, File file) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", request == null ? "{}" : gson.toJson(request))
                .addFormDataPart(fileParamName, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder r = newRequest(api, productId, key, null, tag, null);
        send(r.post(body.build()), api, callback, type);
    }

    /** Saves what the URL answers to the file; the callback gets the bytes too. */
    public void download(String url, final File saveFile, final KopCallback<byte[]> callback) {
        final long start = SystemClock.elapsedRealtime();
        http.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                end(url, -1, start);
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                end(url, response.code(), start);
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.onFailure(r.code(), r.message());
                        return;
                    }
                    byte[] bytes = r.body().bytes();
                    try (OutputStream out = new FileOutputStream(saveFile)) {
                        out.write(bytes);
                    }
                    callback.onSuccess(bytes);
                }
            }
        });
    }

    private String body(Object request) {
        return request != null ? gson.toJson(request) : config.body;
    }

    private Request.Builder newRequest(String api, String productId, String key, String encrypted, String tag,
                                       String body) {
        HttpUrl.Builder url;
        if (config.url != null && !config.url.isEmpty()) {
            url = HttpUrl.get(config.url).newBuilder();
        } else {
            url = new HttpUrl.Builder().scheme(config.scheme).host(config.host);
            if (config.port > 0) {
                url.port(config.port);
            }
            if (config.path != null) {
                url.encodedPath(config.path.startsWith("/") ? config.path : "/" + config.path);
            }
        }
        addAll(url, config.query);
        if (api != null) {
            url.addQueryParameter("api", api);
        }
        if (productId != null) {
            url.addQueryParameter("productId", productId);
        }
        if (key != null) {
            url.addQueryParameter("key", key);
        }
        if (config.commonParamsProvider != null) {
            addAll(url, config.commonParamsProvider.getCommonParams());
        }
        String timestamp = "";
        if (config.signProvider != null) {
            timestamp = config.signProvider.getTimestamp();
            url.addQueryParameter("ts", timestamp);
            url.addQueryParameter("vc", String.valueOf(config.signProvider.getVersionCode()));
            addAll(url, config.signProvider.sign(url.build().encodedPath()));
        }
        Request.Builder r = new Request.Builder().url(url.build()).tag(tag);
        if (accessKey != null && secret != null) {
            r.header("Kop-Access-Key", accessKey).header("Kop-Signature", hmac(secret, api + timestamp));
        }
        if (encrypted != null) {
            r.header("Kop-Encrypted", encrypted);
        }
        if ("GET".equalsIgnoreCase(config.method)) {
            return r.get();
        }
        MediaType type = config.contentType != null ? MediaType.parse(config.contentType) : JSON;
        return r.post(RequestBody.create(type, body == null ? "" : body));
    }

    private static void addAll(HttpUrl.Builder url, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
    }

    private static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <N> void send(Request.Builder request, final String api, final KopCallback<N> callback, final Type type) {
        final long start = SystemClock.elapsedRealtime();
        http.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                end(api, -1, start);
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                end(api, response.code(), start);
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.onFailure(r.code(), r.message());
                        return;
                    }
                    String text = r.body().string();
                    N result;
                    try {
                        result = type == String.class ? (N) text : gson.<N>fromJson(text, type);
                    } catch (RuntimeException e) {
                        callback.onFailure(r.code(), "unparsable answer: " + e.getMessage());
                        return;
                    }
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static void end(String api, int code, long start) {
        KopListener listener = ListenerHolder.getListener();
        if (listener != null) {
            listener.onRequestEnd(api, code, SystemClock.elapsedRealtime() - start);
        }
    }
}
