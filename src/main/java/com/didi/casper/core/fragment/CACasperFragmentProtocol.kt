package com.didi.casper.core.fragment

/**
 * Page handling that the host app gives the engine.
 */
interface CACasperFragmentProtocol {
    fun navigationHandler(): CACasperNavigationHandlerProtocol?
}
