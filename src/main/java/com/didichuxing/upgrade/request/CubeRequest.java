package com.didichuxing.upgrade.request;

import android.content.Context;

import com.didichuxing.upgrade.common.CommonParams;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The upgrade configuration request: the product id and the interval (seconds) between automatic
 * checks. The callback runs on a worker thread.
 */
public final class CubeRequest {

    static final String PATH_CONFIG = "/upgrade/config";

    private CubeRequest() {
    }

    public static void request(final Context context, final Callback callback) {
        CommonParams.getInstance().init(context);
        new Thread("UpgradeSDK-config") {
            @Override
            public void run() {
                Config config;
                try {
                    config = new Gson().fromJson(
                            UpdateRequest.post(PATH_CONFIG, CommonParams.getInstance().getParams()), Config.class);
                } catch (UpdateRequest.RequestException e) {
                    callback.onFailed(e.code);
                    return;
                } catch (JsonParseException e) {
                    callback.onFailed(UpdateRequest.ERROR_NETWORK);
                    return;
                }
                if (config == null) {
                    callback.onFailed(UpdateRequest.ERROR_NETWORK);
                } else {
                    callback.onSuccess(config.productId, config.interval);
                }
            }
        }.start();
    }

    private static final class Config {
        int productId;
        int interval;
    }

    public interface Callback {
        void onSuccess(int productId, int interval);

        void onFailed(int errorCode);
    }
}
