package com.didi.sdk.foundation.tools

/**
 * Supplies the debuggable flag from [SpiDepsApi].
 */
object DebuggableSupplier: () -> Boolean {
    override fun invoke(): Boolean = isEnabled

    /**
     * Re-read from SpiDepsApi on every call; no value is cached here.
     */
    val isEnabled: Boolean
        get() = SpiDepsApi.isDebuggable()
}
