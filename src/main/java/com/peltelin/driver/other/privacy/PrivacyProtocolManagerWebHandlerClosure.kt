/*
 * Singleton closure whose invoke builds a new PrivacyProtocolManager.WebHandler each time.
 */
package com.peltelin.driver.other.privacy

internal object PrivacyProtocolManagerWebHandlerClosure : () -> PrivacyProtocolManager.WebHandler {
    override fun invoke(): PrivacyProtocolManager.WebHandler {
        return createWebHandler()
    }

    fun createWebHandler(): PrivacyProtocolManager.WebHandler {
        return PrivacyProtocolManager.WebHandler()
    }
}
