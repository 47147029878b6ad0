package com.didi.sdk.business.api;

/**
 * The key-value store under the name the storage module gives it.
 */
public interface KVStorageServiceProvider {

    interface Storage extends KeyValueStore.StorageFactory {

        /** Told whether a synchronous write reached the disk. */
        interface Callback {
            void onCommit(boolean success);
        }
    }
}
