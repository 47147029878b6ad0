package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.foundation.storage.log.StorageLogger
import com.tencent.mmkv.MMKV

/**
 * A key-value store in the MMKV instance of its name; MMKV writes each value as it is put.
 */
internal class MmkvStorage(
    private val name: String,
    context: Context,
    private val systemLog: Boolean
) : KVStorageServiceProvider.Storage {

    private val mmkv: MMKV = MMKV.mmkvWithID(name)

    override fun contains(key: String) = mmkv.containsKey(key)

    override fun getString(key: String, defValue: String?): String? = mmkv.decodeString(key, defValue)

    override fun putString(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    override fun getLong(key: String, defValue: Long) = mmkv.decodeLong(key, defValue)

    override fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    override fun putLongCommit(key: String, value: Long) {
        if (!mmkv.encode(key, value)) {
            StorageLogger.e(TAG, "$name put $key failed", null, systemLog)
        }
    }

    override fun getInt(key: String, defValue: Int) = mmkv.decodeInt(key, defValue)

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun getBoolean(key: String, defValue: Boolean) = mmkv.decodeBool(key, defValue)

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun remove(key: String) = mmkv.removeValueForKey(key)

    override fun clear() = mmkv.clearAll()

    private companion object {
        const val TAG = "MmkvStorage"
    }
}
