/*
 * Central lookup for the assistant's pluggable services, held in a lazily created singleton.
 * Versioned and WakeupResDownloadProvider are resolved in the constructor, with a logging fallback
 * download provider when none is registered. ServiceProvider, WakeupCallback and
 * PermissionRequester are resolved on first request and cached, and their getters may return null.
 */
package com.didi.map.sdk.assistant.spi;

import android.content.Context;

import com.didi.map.sdk.assistant.Wakeup;
import com.didi.map.sdk.assistant.log.Logger;
import com.didichuxing.foundation.spi.ServiceLoaders;

public class SpiLoader {

    private static final String TAG = "SpiLoader";

    /**
     * The holder class is initialized on the first getInstance call, so JVM class initialization
     * creates the singleton exactly once.
     */
    private static final class InstanceHolder {
        private static SpiLoader mInstance = new SpiLoader();

        public static SpiLoader getInstance() {
            return mInstance;
        }
    }

    public static SpiLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    private Versioned versioned;
    private ServiceProvider serviceProvider;
    private WakeupCallback wakeupCallback;
    private WakeupResDownloadProvider downloadProvider;
    private PermissionRequester permissionRequester;
    private SpiLoader() {
        // for every lookup the last registered implementation wins
        for (Versioned tmp : ServiceLoaders.load(Versioned.class)) {
            versioned = tmp;
        }
        for (WakeupResDownloadProvider tmp : ServiceLoaders.load(WakeupResDownloadProvider.class)) {
            downloadProvider = tmp;
        }
        // Ensures getDownloadProvider never returns null; the fallback only logs.
        if (downloadProvider == null) {
            downloadProvider = new WakeupResDownloadProvider() {
                @Override
                public boolean isDownloaded(Context context) {
                    Logger.getInstance().log(TAG, "isDownLoad error mWakeupResDownloadProvider is deafult");
                    // Reports true, so a caller checking this sees the resources as present.
                    return true;
                }

                @Override
                public void downloadRes(Context context, Wakeup wakeup) {
                    Logger.getInstance().log(TAG, "downloadRes error mWakeupResDownloadProvider is deafult");
                }
            };
        }
    }

    /**
     * Yields -1 when no Versioned implementation was registered, instead of a real version.
     */
    public int getVersion() {
        if (versioned != null) {
            return versioned.getVersion();
        }
        return -1;
    }

    public WakeupResDownloadProvider getDownloadProvider() {
        return downloadProvider;
    }

    /**
     * The lookup repeats on every call until an implementation is found; when none is registered
     * it returns null each time.
     */
    public ServiceProvider getServiceProvider() {
        if (serviceProvider == null) {
            for (ServiceProvider tmp : ServiceLoaders.load(ServiceProvider.class)) {
                serviceProvider = tmp;
            }
        }
        return serviceProvider;
    }

    /**
     * Same lazy lookup as getServiceProvider; null when no WakeupCallback is registered.
     */
    public WakeupCallback getWakeupCallback() {
        if (wakeupCallback == null) {
            for (WakeupCallback tmp : ServiceLoaders.load(WakeupCallback.class)) {
                wakeupCallback = tmp;
            }
        }
        return wakeupCallback;
    }

    /**
     * Same lazy lookup as getServiceProvider; null when no PermissionRequester is registered.
     */
    public PermissionRequester getPermissionRequester() {
        if (permissionRequester == null) {
            for (PermissionRequester tmp : ServiceLoaders.load(PermissionRequester.class)) {
                permissionRequester = tmp;
            }
        }
        return permissionRequester;
    }
}
