/*
 * Function object that returns a new HhCommonDiPushListenerInner on each invoke and never reuses
 * one.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

internal object HhCommonDiPushListenerProvider : () -> HhCommonDiPushListenerInner {
    override fun invoke() = HhCommonDiPushListenerInner()
}
