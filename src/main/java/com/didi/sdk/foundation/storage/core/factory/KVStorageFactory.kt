/*
 * Creates named key-value storage backed by MMKV or SharedPreferences, chosen by a process-wide
 * config held in the companion object. Each create call first ensures that config exists. If init
 * was never called, a default config is built from the application and debug flag and passed
 * through init, which also initializes MMKV once. A storageType of 2 selects MmkvStorage; any
 * other value selects SharedPreferencesStorage.
 */
package com.didi.sdk.foundation.storage.core.factory

import android.os.Build
import android.util.Log
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.KVStorageConfig
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.didi.sdk.foundation.storage.log.StorageLogger
import com.tencent.mmkv.MMKV

class KVStorageFactory : KVStorageFactoryI {

    override fun create(name: String): KVStorageServiceProvider.Storage {
        return create(name, false)
    }

    override fun create(name: String, systemLog: Boolean): KVStorageServiceProvider.Storage {
        ensureInitConfig()
        // Any value other than 2, such as the 1 the default config gives on API 29 or 30, falls
        // through to SharedPreferences.
        return if (config.storageType == 2) {
            val storage = MmkvStorage(name, config.app.applicationContext, systemLog)
            StorageLogger.d(TAG, "create MmkvStorage: $name", systemLog)
            storage
        } else {
            val storage = SharedPreferencesStorage(name, config.app.applicationContext, config.multiProcess, systemLog)
            StorageLogger.d(TAG, "create SharedPreferencesStorage: $name", systemLog)
            storage
        }
    }

    companion object {
        private const val TAG = "KVStorageFactory"

        /**
         * Read without the lock in ensureInitConfig, so once it is true, create skips
         * synchronization; if two threads both see false, the lock in init turns the second call
         * into a no-op.
         */
        @Volatile
        private var mInit: Boolean = false

        @JvmStatic
        lateinit var config: KVStorageConfig

        @JvmStatic
        @Synchronized
        fun init(config: KVStorageConfig) {
            // The check and the assignment run under the class lock, so only one thread runs
            // init; the first caller's config wins and later calls are ignored.
            if (!mInit) {
                Log.d(TAG, "KVStorageFactory init")
                // The flag is set only after config is assigned and MMKV is initialized.
                KVStorageFactory.config = config
                // MMKV is initialized even when storageType selects SharedPreferences; the
                // returned root directory is only logged.
                Log.d(TAG, "KVStorageFactory mmkv init: ${MMKV.initialize(config.app.applicationContext)}")
                mInit = true
            }
        }

        private fun ensureInitConfig() {
            if (!mInit) {
                init(constructDefaultConfig())
            }
        }

        @JvmStatic
        fun constructDefaultConfig(): KVStorageConfig {
            val app = ContextProviderService.getInstance().application
            val isDebug = AppInfoService.getInstance().isDebug
            // SharedPreferences (1) on API 29 and 30, MMKV (2) everywhere else
            val storageType = if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q && Build.VERSION.SDK_INT != Build.VERSION_CODES.R) 2 else 1

            return KVStorageConfig(app, isDebug, storageType, true)
        }
    }
}
