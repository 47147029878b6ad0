package com.didi.map.setting.sdk.business.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.setting.sdk.MapSettingHelper;
import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.MapSettingUrls;
import com.didi.map.setting.sdk.business.SettingCallback;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the driver's settings from the settings server (FETCH_URL) and sends changed ones
 * (UPDATE_URL); what comes back is stored through the helper and handed to the listeners.
 */
public class SettingDataManager extends HttpRpcHolder implements SettingsRequester {

    private static final String TAG = "SettingDataManager";

    public interface Listener {
        void onSettingData(MapSettingData data);

        void onFailure(IOException e);
    }

    private final int sceneType;
    private final boolean notifyOnMainThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    public SettingDataManager(Context context, int sceneType, boolean notifyOnMainThread) {
        super(context);
        this.sceneType = sceneType;
        this.notifyOnMainThread = notifyOnMainThread;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void requestSettings(MapSettingHelper helper, SettingCallback callback) {
        send(MapSettingUrls.FETCH_URL, helper, callback, null, null);
    }

    @Override
    public void requestSettings(MapSettingHelper helper, SettingCallback callback, MapSettingData mapSettingData) {
        send(MapSettingUrls.UPDATE_URL, helper, callback, mapSettingData, null);
    }

    @Override
    public void requestSettings(MapSettingHelper helper, SettingCallback callback, Listener dataHolder) {
        send(MapSettingUrls.FETCH_URL, helper, callback, null, dataHolder);
    }

    private void send(String url, final MapSettingHelper helper, SettingCallback callback,
                      final MapSettingData settings, final Listener only) {
        MapSettingDriverInfo driver = callback.getDriverInfo();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("driverId", driver.getDriverId());
        body.put("bizType", driver.getBizType());
        body.put("token", driver.getToken());
        body.put("orderId", driver.getOrderId());
        body.put("businessId", driver.getBusinessId());
        body.put("appVersion", driver.getAppVersion());
        body.put("sceneType", sceneType);
        if (settings != null) {
            body.put("settings", settings);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder().setUrl(url)
                .setMethod(HttpMethod.POST, HttpBody.newInstance(MimeType.JSON,
                        gson.toJson(body).getBytes(StandardCharsets.UTF_8)))
                .build();
        MapSettingLog.log(TAG, "request " + url + " " + driver);
        httpRpc.newRpc(request).enqueue(new RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (!response.isSuccessful()) {
                    onFailure(response.getRequest(), new IOException("HTTP " + response.getStatus()));
                    return;
                }
                MapSettingData data = settings;
                if (data == null) {
                    try {
                        data = gson.fromJson(new String(response.getEntity().getBytes(), StandardCharsets.UTF_8),
                                MapSettingData.class);
                    } catch (RuntimeException e) {
                        onFailure(response.getRequest(), new IOException(e));
                        return;
                    }
                }
                if (data == null) {
                    onFailure(response.getRequest(), new IOException("empty settings"));
                    return;
                }
                data.updateTime = System.currentTimeMillis();
                helper.save(data);
                final MapSettingData result = data;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener l : targets(only)) {
                            l.onSettingData(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(HttpRpcRequest request, final IOException e) {
                MapSettingLog.log(TAG, "request failed " + e);
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener l : targets(only)) {
                            l.onFailure(e);
                        }
                    }
                });
            }
        });
    }

    /** A request made with its own listener answers that one only. */
    private List<Listener> targets(Listener only) {
        return only != null ? Collections.singletonList(only) : listeners;
    }

    private void deliver(Runnable r) {
        if (notifyOnMainThread) {
            mainHandler.post(r);
        } else {
            r.run();
        }
    }
}
