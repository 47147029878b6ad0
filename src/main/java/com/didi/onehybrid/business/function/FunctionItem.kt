/*
 * Passes web page and browser callbacks along a singly linked chain of handlers. Every hook
 * forwards the same arguments to the next node when one is set. At the end of the chain, boolean
 * hooks return false, response hooks return null, and the rest do nothing. A subclass overrides
 * only the hooks it cares about. It can stop the chain by not calling super, or let later nodes
 * run by calling super. Nodes must be linked with next() before callbacks arrive.
 */
package com.didi.onehybrid.business.function

import android.graphics.Bitmap
import android.net.Uri

import com.didi.onehybrid.api.core.IWebChromeClient
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.core.IWebViewClient
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.api.wrapper.IFileChooserParams
import com.didi.onehybrid.api.wrapper.IJsPromptResult
import com.didi.onehybrid.api.wrapper.IJsResult
import com.didi.onehybrid.api.wrapper.IValueCallback
import com.didi.onehybrid.api.wrapper.IRenderProcessGoneDetail
import com.didi.onehybrid.api.wrapper.IWebResourceError
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse

abstract class FunctionItem : IWebViewClient, IWebChromeClient {
    private val TAG = "FunctionItem"


    /**
     * Null marks this node as the end of the chain, where each hook returns its default.
     */
    protected var next : FunctionItem? =null

    // 设置链中的下一个节点
    fun next(next: FunctionItem) {
        // Linking a, b and c takes a.next(b) then b.next(c). Calling this again replaces the link,
        // so the nodes after the old next are no longer reached from here.
        this.next = next
    }

    //url 拦截
    override fun shouldOverrideUrlLoading(view: IWebView?, request: IWebResourceRequest): Boolean {
        // A subclass returning true without calling super keeps later nodes from seeing the
        // request. False from the chain end means no node claimed the URL.
        return if (null != next) next!!.shouldOverrideUrlLoading(view, request) else false
    }

    /**
     * This string overload runs as its own chain, so a node overriding only the request overload
     * never sees calls made through it.
     */
    open fun shouldOverrideUrlLoading(view: IWebView?, url: String?): Boolean {
        return if (null != next)next!!.shouldOverrideUrlLoading(view, url) else false
    }

    //页面 生命周期
    override fun onPageStarted(view: IWebView?, url: String?, favicon: Bitmap?) {
        if (null != next) next!!.onPageStarted(view, url, favicon)
    }

    open fun onLoadResource(view: IWebView?, url: String?) {
        if (null != next) next!!.onLoadResource(view, url)
    }

    override fun onPageFinished(view: IWebView?, url: String?) {
        if (null != next) next!!.onPageFinished(view, url)
    }

    //资源拦截
    override fun shouldInterceptRequest(view: IWebView?, request: IWebResourceRequest?): IWebResourceResponse? {
        // Null from the chain end means no node supplied a response for the request.
        return if (null != next) next!!.shouldInterceptRequest(view, request) else null
    }

    open fun shouldInterceptRequest(view: IWebView?, url: String?): IWebResourceResponse? {
        return if (null != next) next!!.shouldInterceptRequest(view, url) else null
    }

    //页面相关
    override fun onProgressChanged(view: IWebView?, newProgress: Int) {
        // For hooks without a result, later nodes run only if each override calls super. With a
        // linked to b, an override in a that skips super means b never gets progress 50.
        if (null != next) next!!.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: IWebView?, title: String?) {
        if (null != next) next!!.onReceivedTitle(view, title)
    }

    // 脚本弹框
    open fun onJsAlert(view: IWebView?, url: String?, message: String?, result: IJsResult): Boolean {
        return if (null != next) next!!.onJsAlert(view, url, message, result) else false
    }

    open fun onJsConfirm(view: IWebView?, url: String?, message: String?, result: IJsResult): Boolean {
        return if (null != next) next!!.onJsConfirm(view, url, message, result) else false
    }

    open fun onJsPrompt(view: IWebView?, url: String?, message: String?, defaultValue: String?, result: IJsPromptResult): Boolean {
        // Like the other boolean hooks, the chain's end answers false for a prompt, so an
        // unhandled onJsPrompt is left to default handling.
        return if (null != next) next!!.onJsPrompt(view, url, message, defaultValue, result) else false
    }

    open fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        return if (null != next) next!!.onConsoleMessage(consoleMessage) else false
    }

    open fun onShowFileChooser(webView: IWebView?, filePathCallback: IValueCallback<Array<Uri>>?, fileChooserParams: IFileChooserParams?): Boolean {
        return if (null != next) next!!.onShowFileChooser(webView, filePathCallback, fileChooserParams) else false
    }

    //错误  error 全部
    open fun onReceivedError(view: IWebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The two onReceivedError overloads forward separately, so a node must override the one
        // its caller invokes.
        if (null != next) next!!.onReceivedError(view, errorCode, description, failingUrl)
    }

    open fun onReceivedError(view: IWebView?, request: IWebResourceRequest, error: IWebResourceError) {
        if (null != next) next!!.onReceivedError(view, request, error)
    }

    open fun onReceivedHttpError(view: IWebView?, request: IWebResourceRequest, errorResponse: IWebResourceResponse) {
        if (null != next) next!!.onReceivedHttpError(view, request, errorResponse)
    }

    open fun onRenderProcessGone(view: IWebView?, detail: IRenderProcessGoneDetail): Boolean {
        // Every node after this one sees the event only while the overrides before it call super,
        // and false comes back if none answers.
        return if (null != next) next!!.onRenderProcessGone(view, detail) else false
    }

    //other
    open fun openFileChooser(filePathCallback: IValueCallback<Uri?>, acceptType: String?, capture: String?) {
        // Nothing is returned, so the caller cannot tell whether any node used filePathCallback.
        if (null != next) next!!.openFileChooser(filePathCallback, acceptType, capture)
    }

}
