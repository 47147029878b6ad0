/*
 * Routes storage log messages to the business logger, or, when systemLog is true, to Android's
 * Log, but only if the storage factory config has logging enabled.
 */
package com.didi.sdk.foundation.storage.log

import android.util.Log
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.foundation.storage.core.factory.KVStorageFactory

object StorageLogger {

    fun d(tag: String, msg: String, systemLog: Boolean) {
        if (!systemLog) {
            BusinessLogger.instance.debug("${tag} ${msg}")
        } else {
            // When the config disables logging, a system message is dropped rather than sent to
            // the business logger.
            if (KVStorageFactory.config.isLogEnabled()) {
                Log.d(tag, msg)
            }
        }
    }

    fun e(tag: String, msg: String, throwable: Throwable?, systemLog: Boolean) {
        if (!systemLog) {
            BusinessLogger.instance.logError(tag, msg, throwable)
        } else {
            if (KVStorageFactory.config.isLogEnabled()) {
                Log.e(tag, msg, throwable)
            }
        }
    }

}
