package com.didi.onehybrid.android.pool

import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.pool.Pool
import java.util.LinkedList

/** Web views kept for reuse by FusionWebViewFactory, at most [MAX_SIZE] of them. */
object WebViewPool : Pool<IWebView> {
    private const val MAX_SIZE = 2
    private val views = LinkedList<IWebView>()

    @Synchronized
    override fun size(): Int = views.size

    @Synchronized
    override fun acquire(): IWebView? = views.pollFirst()

    @Synchronized
    override fun release(instance: IWebView): Boolean {
        if (views.size >= MAX_SIZE || views.contains(instance)) return false
        return views.add(instance)
    }

    @Synchronized
    override fun destroy(remainCount: Int) {
        while (views.size > remainCount.coerceAtLeast(0)) views.pollLast()
    }
}
