package com.didi.sdk.foundation.storage.core.factory

import com.didi.sdk.business.api.KVStorageServiceProvider

interface KVStorageFactoryI {
    /** create a kv storage
     * @param name KVStorage name, must set
     * @return implement of KVStorage
     */
    fun create(name: String): KVStorageServiceProvider.Storage

    /**
     * When systemLog is true, creation is also logged through StorageLogger; the single-argument
     * overload passes false.
     */
    fun create(name: String, systemLog: Boolean): KVStorageServiceProvider.Storage
}
