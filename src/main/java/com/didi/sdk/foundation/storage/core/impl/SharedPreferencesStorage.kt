package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import android.content.SharedPreferences
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.foundation.storage.log.StorageLogger

/**
 * A key-value store kept in the shared preferences of its name (multi-process mode when asked);
 * puts are applied in the background, putLongCommit writes before it returns.
 */
internal class SharedPreferencesStorage(
    private val name: String,
    context: Context,
    multiProcess: Boolean,
    private val systemLog: Boolean
) : KVStorageServiceProvider.Storage {

    @Suppress("DEPRECATION")
    private val prefs: SharedPreferences = context.getSharedPreferences(
        name, if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE)

    override fun contains(key: String) = prefs.contains(key)

    override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    override fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

    override fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    override fun putLongCommit(key: String, value: Long) {
        CommitTask(prefs.edit().putLong(key, value), null).commitAndNotify()
        StorageLogger.d(TAG, "$name commit $key", systemLog)
    }

    override fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    override fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun remove(key: String) = prefs.edit().remove(key).apply()

    override fun clear() = prefs.edit().clear().apply()

    private companion object {
        const val TAG = "SharedPreferencesStorage"
    }
}
