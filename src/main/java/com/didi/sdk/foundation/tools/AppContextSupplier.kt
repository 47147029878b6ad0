package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Supplies the application context from [SpiDepsApi].
 */
object AppContextSupplier: () -> Context {
    override fun invoke(): Context = context

    /**
     * Read again on every access and never cached, so it always mirrors SpiDepsApi.context.
     */
    val context: Context
        get() = SpiDepsApi.getAppContext()
}
