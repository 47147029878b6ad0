package com.didi.casper.core.base.protocol

/**
 * Tells the engine when the app goes to the background (true) or comes back (false).
 */
interface CACasperAppStateChangedHandlerProtocol {
    fun registerAppStateChangedListener(changed: (Boolean) -> Unit)

    fun unRegisterAppStateChangedListener(changed: (Boolean) -> Unit)
}
