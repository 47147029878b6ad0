package com.didi.hummerx.bundle.download;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a bundle's bytes off the calling thread.
 */
public class Downloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void downloadAsync(String url, final DownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(new IOException("download failed, code " + response.code()));
                        return;
                    }
                    callback.onSuccess(body.bytes());
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
