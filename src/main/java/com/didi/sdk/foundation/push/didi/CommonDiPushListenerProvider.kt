/*
 * Function object that returns a new CommonDiPushListenerInner on each invoke and never reuses
 * one.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

internal object CommonDiPushListenerProvider : () -> CommonDiPushListenerInner {
    override fun invoke() = CommonDiPushListenerInner()
}
