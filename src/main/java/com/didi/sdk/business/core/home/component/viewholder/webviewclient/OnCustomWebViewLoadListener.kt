package com.didi.sdk.business.core.home.component.viewholder.webviewclient

/**
 * webview加载状态回调。
 */
interface OnCustomWebViewLoadListener {
    /**
     *
     * 网页加载失败的时候回调。
     */
    fun onLoadError()

    /**
     *
     * 网页加载结束时回调。
     */
    fun onLoadFinished()
}
