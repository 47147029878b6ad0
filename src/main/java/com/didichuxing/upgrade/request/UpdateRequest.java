package com.didichuxing.upgrade.request;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UpgradeService;
import com.didi.sdk.business.api.upgrade.UpgradeConfig;
import com.didichuxing.upgrade.model.UpdateResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check: posts the common parameters to the upgrade server (the app's UpgradeConfig
 * host) and reads the UpdateResponse it answers. The callback runs on the main thread.
 */
public class UpdateRequest {

    static final String PATH_CHECK = "/upgrade/check";
    /** Errors of the request itself; other codes are the HTTP status. */
    static final int ERROR_NETWORK = -1;
    static final int ERROR_NO_HOST = -2;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Map<String, String> params;
    private final Callback callback;

    public UpdateRequest(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("UpgradeSDK-request") {
            @Override
            public void run() {
                try {
                    final UpdateResponse response = check(params);
                    main.post(() -> callback.onSuccess(response));
                } catch (final RequestException e) {
                    main.post(() -> callback.onFailed(e.code));
                }
            }
        }.start();
    }

    /** Asks the server for an update; blocks. */
    static UpdateResponse check(Map<String, String> params) throws RequestException {
        try {
            return new Gson().fromJson(post(PATH_CHECK, params), UpdateResponse.class);
        } catch (JsonParseException e) {
            throw new RequestException(ERROR_NETWORK);
        }
    }

    /** Posts the form to the path on the upgrade server and gives the answer's body. */
    static String post(String path, Map<String, String> params) throws RequestException {
        UpgradeConfig config = UpgradeService.getInstance().getConfig();
        if (config == null || config.getHost() == null) {
            throw new RequestException(ERROR_NO_HOST);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(RequestEnvService.getInstance().withHost(config.getHost() + path))
                .post(form.build())
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new RequestException(response.code());
            }
            return response.body().string();
        } catch (IOException e) {
            throw new RequestException(ERROR_NETWORK);
        } catch (RuntimeException e) {
            // a malformed answer or host
            throw new RequestException(ERROR_NETWORK);
        }
    }

    static final class RequestException extends Exception {
        final int code;

        RequestException(int code) {
            super("upgrade request failed: " + code);
            this.code = code;
        }
    }

    public interface Callback {
        void onSuccess(UpdateResponse response);

        void onFailed(int errorCode);
    }
}
