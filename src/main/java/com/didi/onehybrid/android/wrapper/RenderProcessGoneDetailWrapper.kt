/*
 * Adapts a nullable RenderProcessGoneDetail to RenderProcessGoneDetailApi; with no detail,
 * didCrash reports false and rendererPriorityAtExit reports -1.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.RenderProcessGoneDetail
import com.didi.onehybrid.api.wrapper.RenderProcessGoneDetailApi

class RenderProcessGoneDetailWrapper(val origin: RenderProcessGoneDetail?): RenderProcessGoneDetailApi {
    override fun didCrash(): Boolean{
        return origin?.didCrash() ?: false
    }

    override fun rendererPriorityAtExit(): Int{
        return origin?.rendererPriorityAtExit() ?: -1
    }

    override fun getOriginObject(): Any? = origin
}
