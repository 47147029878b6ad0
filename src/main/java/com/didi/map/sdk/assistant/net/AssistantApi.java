package com.didi.map.sdk.assistant.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didi.sdk.business.api.RequestEnvService;
import com.google.gson.Gson;
import com.sdk.poibase.model.DataCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The assistant's server: each request posts its parameters as JSON and hands the parsed answer
 * to the callback on the main thread.
 */
public class AssistantApi {
    private static final String HOST = "assistant.map.service.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static AssistantApi instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AssistantApi() {
    }

    public static synchronized AssistantApi getInstance(Context context) {
        if (instance == null) {
            instance = new AssistantApi();
        }
        return instance;
    }

    public void requestAction(ActionParam param, DataCallback<ActionResult> callback) {
        post("/assistant/action", param, ActionResult.class, callback);
    }

    public void requestBubble(CommonParam param, DataCallback<BubbleContent> callback) {
        post("/assistant/bubble", param, BubbleContent.class, callback);
    }

    public void requestListening(CommonParam param, DataCallback<ListeningContent> callback) {
        post("/assistant/listening", param, ListeningContent.class, callback);
    }

    private <T> void post(String path, Object param, final Class<T> type, final DataCallback<T> callback) {
        Request request = new Request.Builder()
                .url(RequestEnvService.getInstance().withHost(HOST + path))
                .post(RequestBody.create(JSON, gson.toJson(param)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T data = gson.fromJson(response.body().string(), type);
                    mainHandler.post(() -> callback.onSuccess(data));
                } catch (IOException | RuntimeException e) {
                    final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    mainHandler.post(() -> callback.onFailure(error));
                } finally {
                    response.close();
                }
            }
        });
    }
}
