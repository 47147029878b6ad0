package com.didi.casper.core.base.protocol

/** Answer to a card's native call or navigation request. */
typealias CAResponseCallback = (Map<String, Any?>?) -> Unit

/**
 * How a card's script reaches the native handlers registered on its manager.
 */
interface CALocalBridgeProtocol {
    /** @return false when no handler is registered under [method] */
    fun callNative(method: String, params: Map<String, Any?>?, callback: CAResponseCallback?): Boolean
}

/** Listener a page hands to its card manager. */
interface CACasperManagerDelegate
