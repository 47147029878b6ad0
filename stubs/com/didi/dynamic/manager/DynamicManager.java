/*
 * Stand-in for the dynamic-module (hot patch) delivery SDK, which is not served by any registry.
 * It keeps what the app configures and registers, and starts no download: this machine has no
 * patch server, and no patch is ever delivered.
 */
package com.didi.dynamic.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DynamicManager {

    /** Told of each module that the service delivers for the listener's type. */
    public interface DownloadListener {
        void onDownloaded(String moduleName, String localPath);
    }

    private static String host;
    private static DynamicManager instance;

    private final Map<Integer, DownloadListener> listeners = new HashMap<>();
    private String[] configuration;
    private boolean started;

    public static void init(String serverHost) {
        host = serverHost;
    }

    public static synchronized DynamicManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicManager();
        }
        return instance;
    }

    public static String getHost() {
        return host;
    }

    public void configure(String appKey, String uid, String cityId, String cityName, String cityCode,
                          String phone, String version, String abi) {
        configuration = new String[]{appKey, uid, String.valueOf(cityId), cityName, cityCode, phone, version, abi};
    }

    public void registerListener(int type, DownloadListener listener) {
        listeners.put(type, listener);
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public String[] getConfiguration() {
        return configuration;
    }
}
