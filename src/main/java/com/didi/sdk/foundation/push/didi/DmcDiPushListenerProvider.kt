/*
 * Function object that returns a new DmcDiPushListenerInner on each invoke call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

internal object DmcDiPushListenerProvider : () -> DmcDiPushListenerInner {
    override fun invoke() = DmcDiPushListenerInner()
}
