/*
 * Adapts a LogServiceProvider into a String Getter that asks the service for its log file on every
 * get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogServiceProvider
import com.didi.sdk.logging.util.Getter

internal class ServiceLogFileGetter<T>(private val service: LogServiceProvider): Getter<String> {
    override fun get(): String = service.getLogFile()
}
