/*
 * Lets the local broadcast manager be passed around as a plain zero-argument function.
 */
package com.didi.sdk.foundation.tools

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Supplies the [LocalBroadcastManager] bound to the shared context.
 */
object LocalBroadcastManagerSupplier: () -> LocalBroadcastManager {
    override fun invoke(): LocalBroadcastManager = localBroadcastManager

    /**
     * Looked up again on each access from SpiDepsApi's app context; nothing is cached here.
     */
    val localBroadcastManager: LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(SpiDepsApi.getAppContext())
}
