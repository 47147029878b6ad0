package com.didi.sdk.business.api;

import android.app.Application;

/**
 * How the storage module makes its key-value stores: on MMKV (storage type 2) or on shared
 * preferences (any other type, multi-process when asked), logging to logcat when enabled.
 */
public class KVStorageConfig extends StorageConfig {

    private final Application app;
    private final boolean logEnabled;
    private final int storageType;
    private final boolean multiProcess;

    public KVStorageConfig(Application app, boolean logEnabled, int storageType, boolean multiProcess) {
        this.app = app;
        this.logEnabled = logEnabled;
        this.storageType = storageType;
        this.multiProcess = multiProcess;
    }

    public Application getApp() {
        return app;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public int getStorageType() {
        return storageType;
    }

    public boolean getMultiProcess() {
        return multiProcess;
    }
}
