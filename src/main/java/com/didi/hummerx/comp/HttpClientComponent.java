package com.didi.hummerx.comp;

import com.didi.hummer.adapter.http.IHttpAdapter;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.component.Invoker;
import com.didi.hummer.HummerConfig;
import com.didi.hummer.Hummer;
import com.didi.hummerx.common.MainThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The script class HttpClient: get(url, params, callback) and post(url, params, callback) go
 * through the HTTP adapter the app gave the engine for this namespace;
 * download(url, filePath, callback) saves a file and upload(url, filePath, callback) sends one.
 * Callbacks are called on the main thread: with the answer, or with the downloaded path (null on
 * failure), or with the upload's answer text (null on failure).
 */
public class HttpClientComponent implements Invoker {
    private static final int TIMEOUT_MS = 30000;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public String getName() {
        return "HttpClient";
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        String url = params.length > 0 && params[0] != null ? String.valueOf(params[0]) : null;
        ICallback callback = params.length > 2 && params[2] instanceof ICallback ? (ICallback) params[2] : null;
        if (url == null) {
            return null;
        }
        switch (methodName) {
            case "get":
            case "post":
                HummerConfig config = Hummer.getConfig(context.getNamespace());
                IHttpAdapter adapter = config == null ? null : config.httpAdapter;
                if (adapter != null) {
                    Map<String, Object> args = params.length > 1 && params[1] instanceof Map ? (Map<String, Object>) params[1] : null;
                    adapter.<Object>request(url, methodName.toUpperCase(), TIMEOUT_MS, null, args,
                            response -> answer(callback, response), String.class);
                }
                return null;
            case "download":
                File target = new File(String.valueOf(params[1]));
                send(new Request.Builder().url(url).build(), callback, response -> {
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    return target.getAbsolutePath();
                });
                return null;
            case "upload":
                File file = new File(String.valueOf(params[1]));
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                send(new Request.Builder().url(url).post(body).build(), callback, response -> response.body().string());
                return null;
            default:
                return null;
        }
    }

    private interface Reader {
        Object read(Response response) throws IOException;
    }

    private static void send(Request request, ICallback callback, Reader reader) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        result = reader.read(r);
                    }
                } catch (IOException ignored) {
                    // a failed read answers null, as a failed request does
                }
                answer(callback, result);
            }
        });
    }

    private static void answer(ICallback callback, Object result) {
        if (callback != null) {
            MainThreadUtils.runOnMainThread(() -> callback.call(result));
        }
    }
}
