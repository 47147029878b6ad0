/*
 * Adapts a nullable platform ValueCallback to IValueCallback, logging each delivery before
 * forwarding it; with a null origin, the value is logged and then dropped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.ValueCallback
import com.didi.onehybrid.api.wrapper.IValueCallback
import com.didi.onehybrid.util.log.FusionLog

class ValueCallbackImpl<T>(
        val origin: ValueCallback<T>?
) : IValueCallback<T> {
    override fun onReceiveValue(value: T) {
        FusionLog.log("onReceiveValue $origin")
        origin?.onReceiveValue(value)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
