package com.didi.sdk.foundation.hybrid.view

/** A page told each time it becomes the one shown. */
interface completeRecognize {
    fun onVisible()
}
