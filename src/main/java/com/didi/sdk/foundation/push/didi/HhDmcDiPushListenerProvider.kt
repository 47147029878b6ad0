/*
 * Function object that returns a fresh HhDmcDiPushListenerInner instance on each invoke call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal object HhDmcDiPushListenerProvider : () -> HhDmcDiPushListenerInner {
    override fun invoke() = HhDmcDiPushListenerInner()
}
