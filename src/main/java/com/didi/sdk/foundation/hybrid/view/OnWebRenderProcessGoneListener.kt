package com.didi.sdk.foundation.hybrid.view

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

/** Told when a web view's render process is gone; true when it handled the loss. */
interface OnWebRenderProcessGoneListener {
    fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail, isRunningOnForeground: Boolean): Boolean
}
