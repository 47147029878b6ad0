/*
 * Adapts a LogServiceProvider into a String Getter that asks the service for its log tag on every
 * get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogServiceProvider
import com.didi.sdk.logging.util.Getter

internal class ServiceTagGetter<T>(private val service: LogServiceProvider): Getter<String> {
    override fun get(): String = service.getLogTag()
}
