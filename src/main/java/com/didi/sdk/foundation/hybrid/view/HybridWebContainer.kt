package com.didi.sdk.foundation.hybrid.view

/**
 * A screen part that holds a web page, so that native results can be handed to the page's scripts.
 */
interface HybridWebContainer {
    fun getWebView(): HybridWebView?
}
