/*
 * Adapts a nullable platform JsPromptResult to IJsPromptResult; with a null origin, confirm does
 * nothing and getOriginEntity returns null.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.JsPromptResult
import com.didi.onehybrid.api.wrapper.IJsPromptResult

class JsPromptResultImpl(val origin: JsPromptResult?)
    : IJsPromptResult {
    override fun confirm(result: String?) {
        origin?.confirm(result)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

}
