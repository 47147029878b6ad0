package com.didi.sdk.foundation.tools

import android.content.Context

// Supplies the application context on demand.
internal object AppSupplier : () -> Context {
    /**
     * Resolved on each call, so callers get the current application context rather than one
     * captured earlier.
     */
    override fun invoke(): Context = SpiDepsApi.getApp()
}
